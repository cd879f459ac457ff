package com.valteno.toys.util;

/**
 * 根据不同 排序策略
 * 
 */
enum SortMode {
	/**
	 * sort mode
	 */
	DEAFULT, TIME, DAY;
}
