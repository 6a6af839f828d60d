package com.dratemex.mvp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APP_STORE = "common";
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.dratemex.mvp";
}
