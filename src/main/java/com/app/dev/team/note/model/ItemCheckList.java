/*
 * Holds an entry's text and its done flag. The text is fixed at construction, and only the flag
 * can change afterwards.
 */
package com.app.dev.team.note.model;

/**
 * One entry of a checklist note.
 */
public class ItemCheckList {

	private String name;
	private boolean done;

	public ItemCheckList(String name, boolean done) {
		this.name = name;
		this.done = done;
	}

	public String getName() {
		return name;
	}

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}
}
