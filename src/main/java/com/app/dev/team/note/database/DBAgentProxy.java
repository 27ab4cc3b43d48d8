/*
 * Declares an empty class with no fields or methods.
 */
package com.app.dev.team.note.database;

public class DBAgentProxy {
}
