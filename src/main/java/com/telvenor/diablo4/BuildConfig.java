package com.telvenor.diablo4;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telvenor.diablo4";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final int VERSION_CODE = 3;
  // Field from default config.
  public static final String VERSION_NAME = "0.1.1";
}
