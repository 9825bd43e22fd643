package app.welronex.core.datastore;

/**
 * Protobuf type {@code UserSetting}
 */
public final class UserSetting extends
        com.google.protobuf.GeneratedMessageLite<
                UserSetting, UserSetting.Builder> implements
        UserSettingOrBuilder {
    private UserSetting() {
    }

    public static final int THEME_FIELD_NUMBER = 1;
    private String theme_ = "";

    /**
     * <code>string theme = 1;</code>
     *
     * @return The theme.
     */
    @Override
    public String getTheme() {
        return theme_;
    }

    /**
     * <code>string theme = 1;</code>
     *
     * @return The bytes for theme.
     */
    @Override
    public com.google.protobuf.ByteString
    getThemeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(theme_);
    }

    /**
     * <code>string theme = 1;</code>
     *
     * @param value The theme to set.
     */
    private void setTheme(
            String value) {
        value.getClass();

        theme_ = value;
    }

    /**
     * <code>string theme = 1;</code>
     */
    private void clearTheme() {

        theme_ = getDefaultInstance().getTheme();
    }

    /**
     * <code>string theme = 1;</code>
     *
     * @param value The bytes for theme to set.
     */
    private void setThemeBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        theme_ = value.toStringUtf8();

    }

    public static final int AVATAR_FIELD_NUMBER = 2;
    private String avatar_ = "";

    /**
     * <code>string avatar = 2;</code>
     *
     * @return The avatar.
     */
    @Override
    public String getAvatar() {
        return avatar_;
    }

    /**
     * <code>string avatar = 2;</code>
     *
     * @return The bytes for avatar.
     */
    @Override
    public com.google.protobuf.ByteString
    getAvatarBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(avatar_);
    }

    /**
     * <code>string avatar = 2;</code>
     *
     * @param value The avatar to set.
     */
    private void setAvatar(
            String value) {
        value.getClass();

        avatar_ = value;
    }

    /**
     * <code>string avatar = 2;</code>
     */
    private void clearAvatar() {

        avatar_ = getDefaultInstance().getAvatar();
    }

    /**
     * <code>string avatar = 2;</code>
     *
     * @param value The bytes for avatar to set.
     */
    private void setAvatarBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        avatar_ = value.toStringUtf8();

    }

    public static final int TAG_LINE_FIELD_NUMBER = 3;
    private String tagLine_ = "";

    /**
     * <code>string tag_line = 3;</code>
     *
     * @return The tagLine.
     */
    @Override
    public String getTagLine() {
        return tagLine_;
    }

    /**
     * <code>string tag_line = 3;</code>
     *
     * @return The bytes for tagLine.
     */
    @Override
    public com.google.protobuf.ByteString
    getTagLineBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(tagLine_);
    }

    /**
     * <code>string tag_line = 3;</code>
     *
     * @param value The tagLine to set.
     */
    private void setTagLine(
            String value) {
        value.getClass();

        tagLine_ = value;
    }

    /**
     * <code>string tag_line = 3;</code>
     */
    private void clearTagLine() {

        tagLine_ = getDefaultInstance().getTagLine();
    }

    /**
     * <code>string tag_line = 3;</code>
     *
     * @param value The bytes for tagLine to set.
     */
    private void setTagLineBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        tagLine_ = value.toStringUtf8();

    }

    public static UserSetting parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static UserSetting parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserSetting parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static UserSetting parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserSetting parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static UserSetting parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserSetting parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static UserSetting parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserSetting parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UserSetting parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserSetting parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static UserSetting parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(UserSetting prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code UserSetting}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    UserSetting, Builder> implements
            UserSettingOrBuilder {
        // Construct using UserSetting.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string theme = 1;</code>
         *
         * @return The theme.
         */
        @Override
        public String getTheme() {
            return instance.getTheme();
        }

        /**
         * <code>string theme = 1;</code>
         *
         * @return The bytes for theme.
         */
        @Override
        public com.google.protobuf.ByteString
        getThemeBytes() {
            return instance.getThemeBytes();
        }

        /**
         * <code>string theme = 1;</code>
         *
         * @param value The theme to set.
         * @return This builder for chaining.
         */
        public Builder setTheme(
                String value) {
            copyOnWrite();
            instance.setTheme(value);
            return this;
        }

        /**
         * <code>string theme = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTheme() {
            copyOnWrite();
            instance.clearTheme();
            return this;
        }

        /**
         * <code>string theme = 1;</code>
         *
         * @param value The bytes for theme to set.
         * @return This builder for chaining.
         */
        public Builder setThemeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setThemeBytes(value);
            return this;
        }

        /**
         * <code>string avatar = 2;</code>
         *
         * @return The avatar.
         */
        @Override
        public String getAvatar() {
            return instance.getAvatar();
        }

        /**
         * <code>string avatar = 2;</code>
         *
         * @return The bytes for avatar.
         */
        @Override
        public com.google.protobuf.ByteString
        getAvatarBytes() {
            return instance.getAvatarBytes();
        }

        /**
         * <code>string avatar = 2;</code>
         *
         * @param value The avatar to set.
         * @return This builder for chaining.
         */
        public Builder setAvatar(
                String value) {
            copyOnWrite();
            instance.setAvatar(value);
            return this;
        }

        /**
         * <code>string avatar = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAvatar() {
            copyOnWrite();
            instance.clearAvatar();
            return this;
        }

        /**
         * <code>string avatar = 2;</code>
         *
         * @param value The bytes for avatar to set.
         * @return This builder for chaining.
         */
        public Builder setAvatarBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setAvatarBytes(value);
            return this;
        }

        /**
         * <code>string tag_line = 3;</code>
         *
         * @return The tagLine.
         */
        @Override
        public String getTagLine() {
            return instance.getTagLine();
        }

        /**
         * <code>string tag_line = 3;</code>
         *
         * @return The bytes for tagLine.
         */
        @Override
        public com.google.protobuf.ByteString
        getTagLineBytes() {
            return instance.getTagLineBytes();
        }

        /**
         * <code>string tag_line = 3;</code>
         *
         * @param value The tagLine to set.
         * @return This builder for chaining.
         */
        public Builder setTagLine(
                String value) {
            copyOnWrite();
            instance.setTagLine(value);
            return this;
        }

        /**
         * <code>string tag_line = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTagLine() {
            copyOnWrite();
            instance.clearTagLine();
            return this;
        }

        /**
         * <code>string tag_line = 3;</code>
         *
         * @param value The bytes for tagLine to set.
         * @return This builder for chaining.
         */
        public Builder setTagLineBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTagLineBytes(value);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:UserSetting)
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UserSetting();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "theme_",
                        "avatar_",
                        "tagLine_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<UserSetting> parser = PARSER;
                if (parser == null) {
                    synchronized (UserSetting.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<UserSetting>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:UserSetting)
    private static final UserSetting DEFAULT_INSTANCE;

    static {
        UserSetting defaultInstance = new UserSetting();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                UserSetting.class, defaultInstance);
    }

    public static UserSetting getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<UserSetting> PARSER;

    public static com.google.protobuf.Parser<UserSetting> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
