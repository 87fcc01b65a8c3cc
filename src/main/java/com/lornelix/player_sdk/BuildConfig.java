package com.lornelix.player_sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.lornelix.player_sdk";

  public static final String BUILD_TYPE = "release";
}
