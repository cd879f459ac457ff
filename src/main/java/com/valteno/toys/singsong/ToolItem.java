package com.valteno.toys.singsong;

/**
 * One tool owned by the user, as listed by getmystoreitemlist.
 */
public final class ToolItem {
	String name;
	String imageUrl;
	String description;
	String toolId;
	int toolType;
	int quantity;

	/**
	 * Same as StoreItem without price, plus the quantity held.
	 */
	ToolItem(String name, String imageUrl, String description, String toolId,
			int toolType, int quantity) {
		this.name = name;
		this.imageUrl = imageUrl;
		this.description = description;
		this.toolId = toolId;
		this.toolType = toolType;
		this.quantity = quantity;
	}
}
