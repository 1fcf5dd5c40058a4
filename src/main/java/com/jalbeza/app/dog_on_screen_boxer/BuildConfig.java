package com.jalbeza.app.dog_on_screen_boxer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalbeza.app.dog_on_screen_boxer";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10027;
  public static final String VERSION_NAME = "1.0.0.27";
}
