package com.lanleza.pakg_airport;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanleza.pakg_airport";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "offline";
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "2.2";
}
