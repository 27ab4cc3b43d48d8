package com.app.dev.team.note;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
