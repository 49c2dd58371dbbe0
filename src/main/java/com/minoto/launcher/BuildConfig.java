package com.minoto.launcher;

public final class BuildConfig {
    public static final boolean IS_A7 = true;
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 11;
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.minoto.launcher";
    public static final String VERSION_NAME = "2.2-a7";
    public static final String FLAVOR = "normal";
}
