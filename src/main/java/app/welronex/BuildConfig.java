package app.welronex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "app.welronex.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 212;
  public static final String VERSION_NAME = "1.3.9";
  public static final String STREAM_IO_API_KEY_DEV = "YOUR_STREAM_IO_API_KEY_DEV";
  public static final String STREAM_IO_API_KEY_LIVE = "YOUR_STREAM_IO_API_KEY_LIVE";
  public static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
}
