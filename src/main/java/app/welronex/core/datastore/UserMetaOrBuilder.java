package app.welronex.core.datastore;

/**
 * Read view shared by UserMeta and its Builder. Unset fields read as their defaults (empty string or
 * false).
 */
public interface UserMetaOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>string device_token = 1;</code>
   * @return The deviceToken.
   */
  String getDeviceToken();
  /**
   * <code>string device_token = 1;</code>
   * @return The bytes for deviceToken.
   */
  com.google.protobuf.ByteString
      getDeviceTokenBytes();

  /**
   * <code>string country = 2;</code>
   * @return The country.
   */
  String getCountry();
  /**
   * <code>string country = 2;</code>
   * @return The bytes for country.
   */
  com.google.protobuf.ByteString
      getCountryBytes();

  /**
   * <code>bool is_mobile_verified = 3;</code>
   * @return The isMobileVerified.
   */
  boolean getIsMobileVerified();

  /**
   * <code>bool is_email_verified = 4;</code>
   * @return The isEmailVerified.
   */
  boolean getIsEmailVerified();

  /**
   * <code>bool is_connect_with_google = 5;</code>
   * @return The isConnectWithGoogle.
   */
  boolean getIsConnectWithGoogle();

  /**
   * <code>bool is_connect_with_apple = 6;</code>
   * @return The isConnectWithApple.
   */
  boolean getIsConnectWithApple();

  /**
   * <code>string latest_ip = 7;</code>
   * @return The latestIp.
   */
  String getLatestIp();
  /**
   * <code>string latest_ip = 7;</code>
   * @return The bytes for latestIp.
   */
  com.google.protobuf.ByteString
      getLatestIpBytes();
}
