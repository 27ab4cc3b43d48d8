/*
 * Plain holder for one menu row with two int fields, title and colorSquare, and an id. isHeader
 * marks a section header, and the three-argument constructor builds a non-header row.
 */
package com.app.dev.team.note.colorpicker.internal;

public class NsMenuItemModel {
	public int title;
	public int colorSquare;
	public int _id;
	public boolean isHeader;

	public NsMenuItemModel(int title, int colorSquare, boolean isHeader, int id) {
		this.title = title;
		this.colorSquare = colorSquare;
		this.isHeader = isHeader;
		this._id = id;
	}

	public NsMenuItemModel(int title, int colorSquare, int id) {
		this(title, colorSquare, false, id);
	}
}
