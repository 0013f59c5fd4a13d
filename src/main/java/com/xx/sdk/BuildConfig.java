package com.xx.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.xx.sdk";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "ui_xinxin";
  public static final int VERSION_CODE = 388;
  public static final String VERSION_NAME = "3.8.8";
  public static final String FLAVOR_NAME = "xinxin";
}
