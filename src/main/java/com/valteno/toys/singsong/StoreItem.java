package com.valteno.toys.singsong;

/**
 * One store item as listed by getstoreitemlist; used by both StoreView and StoreMoreView.
 */
final class StoreItem {
	String name;
	String price;
	String imageUrl;
	String description;
	String toolId;
	int toolType;

	/**
	 * Mind the order: price comes second, before imageUrl, and ToolItem has no price.
	 */
	StoreItem(String name, String price, String imageUrl, String description,
			String toolId, int toolType) {
		this.name = name;
		this.price = price;
		this.imageUrl = imageUrl;
		this.description = description;
		this.toolId = toolId;
		this.toolType = toolType;
	}
}
