package app.welronex.core.datastore;

/**
 * Read view shared by UserSetting and its Builder. Unset fields read as empty strings.
 */
public interface UserSettingOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>string theme = 1;</code>
   * @return The theme.
   */
  String getTheme();
  /**
   * <code>string theme = 1;</code>
   * @return The bytes for theme.
   */
  com.google.protobuf.ByteString
      getThemeBytes();

  /**
   * <code>string avatar = 2;</code>
   * @return The avatar.
   */
  String getAvatar();
  /**
   * <code>string avatar = 2;</code>
   * @return The bytes for avatar.
   */
  com.google.protobuf.ByteString
      getAvatarBytes();

  /**
   * <code>string tag_line = 3;</code>
   * @return The tagLine.
   */
  String getTagLine();
  /**
   * <code>string tag_line = 3;</code>
   * @return The bytes for tagLine.
   */
  com.google.protobuf.ByteString
      getTagLineBytes();
}
