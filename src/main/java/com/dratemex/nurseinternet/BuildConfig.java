package com.dratemex.nurseinternet;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.dratemex.nurseinternet";
  public static final String FLAVOR = "appv8";
  public static final int VERSION_CODE = 127;
  public static final String VERSION_NAME = "4.63.0";
  public static final String APP_STORE = "web";
}
