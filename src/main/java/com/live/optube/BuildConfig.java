package com.live.optube;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.live.optube";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "newServerProdFlavor";
  public static final int VERSION_CODE = 38;
  public static final String VERSION_NAME = "1.0.16";
  public static final String BASE_URL = System.getProperty("optube.baseUrl", "https://videoapp.example/");
}
