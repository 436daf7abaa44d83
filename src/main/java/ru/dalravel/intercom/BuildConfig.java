package ru.dalravel.intercom;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ru.dalravel.intercom";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "default";
  public static final int VERSION_CODE = 139;
  public static final String VERSION_NAME = "2.3.3";
  public static final String YANDEX_API_KEY = "YOUR_YANDEX_API_KEY";
}
