/*
 * Holds one note as plain fields with getters and setters. It is Serializable so a whole note can
 * ride as an intent extra: the reminder dialog puts it on the alarm, and the receiver reads it
 * back. The three constructors differ in what they fill: one sets the reminder time but no id, one
 * sets the id but no reminder, and one sets neither. Unset text fields stay null, and an unset id
 * stays 0 until setID.
 */
package com.app.dev.team.note.model;

import java.io.Serializable;

public class Item implements Serializable {

	/**
	 * Fixed version id that is checked when a serialized note is read back. Changing it makes
	 * notes already serialized into pending alarms unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Database row id, 0 until set. It is also the request code of this note's alarm and the id of
	 * its reminder notification.
	 */
	private int ID;
	private String Name;
	private String date;
	private String contentNoteText;
	private String pathImage;
	private String typeNote;
	private String contentCheckList;
	/**
	 * Reminder time as text, in the form Utils.convertCalendarToString writes. It is null when no
	 * reminder has been set.
	 */
	private String calendar;

	public String getCalendar() {
		return calendar;
	}

	public void setCalendar(String calendar) {
		this.calendar = calendar;
	}

	public Item(String name, String date, String contentNoteText,
			String pathImage, String typeNote, String contentCheckList,String calendar) {
		Name = name;
		this.date = date;
		this.contentNoteText = contentNoteText;
		this.pathImage = pathImage;
		this.typeNote = typeNote;
		this.contentCheckList = contentCheckList;
		this.calendar=calendar;
	}

	public Item(int iD, String name, String date, String contentNoteText,
			String pathImage, String typeNote, String contentCheckList) {
		ID = iD;
		Name = name;
		this.date = date;
		this.contentNoteText = contentNoteText;
		this.pathImage = pathImage;
		this.typeNote = typeNote;
		this.contentCheckList = contentCheckList;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getTypeNote() {
		return typeNote;
	}

	public void setTypeNote(String typeNote) {
		this.typeNote = typeNote;
	}

	public Item(String name, String date, String contentNoteText,
			String pathImage, String typeNote, String contentCheckList) {
		super();
		Name = name;
		this.date = date;
		this.contentNoteText = contentNoteText;
		this.pathImage = pathImage;
		this.typeNote = typeNote;
		this.contentCheckList = contentCheckList;
	}

	public Item() {
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContentNoteText() {
		return contentNoteText;
	}

	public void setContentNoteText(String contentNoteText) {
		this.contentNoteText = contentNoteText;
	}

	public String getPathImage() {
		return pathImage;
	}

	public void setPathImage(String pathImage) {
		this.pathImage = pathImage;
	}

	public String getContentCheckList() {
		return contentCheckList;
	}

	public void setContentCheckList(String contentCheckList) {
		this.contentCheckList = contentCheckList;
	}

}
