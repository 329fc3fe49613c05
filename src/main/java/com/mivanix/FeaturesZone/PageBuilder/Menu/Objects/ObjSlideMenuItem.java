/*
 * Holds one entry of the slide menu: an action code, its value, title and picture, and a sort
 * order used only for comparison.
 */
package com.mivanix.FeaturesZone.PageBuilder.Menu.Objects;

public class ObjSlideMenuItem implements Comparable<ObjSlideMenuItem> {

	private final int action;
	private final String value;
	private final String title;
	private final String pic;
	private final int order;

	public ObjSlideMenuItem(int action, String value, String title, String pic, int order) {
		this.action = action;
		this.value = value;
		this.title = title;
		this.pic = pic;
		this.order = order;
	}

	public int GetAction() {
		return action;
	}

	public String GetValue() {
		return value;
	}

	public String GetTitle() {
		return title;
	}

	public String GetPic() {
		return pic;
	}

	/**
	 * Sorts ascending by order, and equal orders compare as 0. Integer.compare avoids the overflow
	 * a subtraction could produce.
	 */
	@Override
	public int compareTo(ObjSlideMenuItem other) {
		return Integer.compare(order, other.order);
	}
}
