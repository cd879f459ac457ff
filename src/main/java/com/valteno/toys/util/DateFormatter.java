/*
 * Formats a date with the near pattern when it falls on today or one of the two days before, and
 * with the far pattern otherwise. It finds which day it is by stepping a calendar back one day at
 * a time.
 */
package com.valteno.toys.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formats a date with the near pattern, "##" read as 今天/昨天/前天, for the last three days,
 * else with the far pattern.
 */
public final class DateFormatter {
	private static final String[] DAY_NAMES = { "今天", "昨天", "前天" };

	private final String nearPattern;
	private final String farPattern;

	public DateFormatter(String nearPattern, String farPattern) {
		this.nearPattern = nearPattern;
		this.farPattern = farPattern;
	}

	public String format(Date date) {
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		Calendar today = Calendar.getInstance();
		int days = -1;
		// Example: a date from yesterday evening misses at i = 0, matches after one step back at i
		// = 1 and gives DAY_NAMES[1]. A date three days back, or any future day, leaves days at
		// -1.
		for (int i = 0; i < DAY_NAMES.length; i++) {
			if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
					&& day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
				days = i;
				break;
			}
			today.add(Calendar.DAY_OF_YEAR, -1);
		}
		if (days < 0) {
			return new SimpleDateFormat(farPattern).format(date);
		}
		// The name is wrapped in single quotes so SimpleDateFormat prints it as literal text, not
		// as pattern letters.
		return new SimpleDateFormat(nearPattern.replace("##", "'" + DAY_NAMES[days] + "'")).format(date);
	}
}
