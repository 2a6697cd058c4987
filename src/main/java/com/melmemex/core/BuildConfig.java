package com.melmemex.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.game";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "example";
  public static final int VERSION_CODE = 87;
  public static final String VERSION_NAME = "0.1.41-mt-build20.10.21-23.30";
}
