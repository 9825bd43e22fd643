package app.welronex.core.datastore;

/**
 * Protobuf type {@code UserMeta}
 */
public final class UserMeta extends
        com.google.protobuf.GeneratedMessageLite<
                UserMeta, UserMeta.Builder> implements
        UserMetaOrBuilder {
    private UserMeta() {
    }

    public static final int DEVICE_TOKEN_FIELD_NUMBER = 1;
    private String deviceToken_ = "";

    /**
     * <code>string device_token = 1;</code>
     *
     * @return The deviceToken.
     */
    @Override
    public String getDeviceToken() {
        return deviceToken_;
    }

    /**
     * <code>string device_token = 1;</code>
     *
     * @return The bytes for deviceToken.
     */
    @Override
    public com.google.protobuf.ByteString
    getDeviceTokenBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(deviceToken_);
    }

    /**
     * <code>string device_token = 1;</code>
     *
     * @param value The deviceToken to set.
     */
    private void setDeviceToken(
            String value) {
        value.getClass();

        deviceToken_ = value;
    }

    /**
     * <code>string device_token = 1;</code>
     */
    private void clearDeviceToken() {

        deviceToken_ = getDefaultInstance().getDeviceToken();
    }

    /**
     * <code>string device_token = 1;</code>
     *
     * @param value The bytes for deviceToken to set.
     */
    private void setDeviceTokenBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        deviceToken_ = value.toStringUtf8();

    }

    public static final int COUNTRY_FIELD_NUMBER = 2;
    private String country_ = "";

    /**
     * <code>string country = 2;</code>
     *
     * @return The country.
     */
    @Override
    public String getCountry() {
        return country_;
    }

    /**
     * <code>string country = 2;</code>
     *
     * @return The bytes for country.
     */
    @Override
    public com.google.protobuf.ByteString
    getCountryBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(country_);
    }

    /**
     * <code>string country = 2;</code>
     *
     * @param value The country to set.
     */
    private void setCountry(
            String value) {
        value.getClass();

        country_ = value;
    }

    /**
     * <code>string country = 2;</code>
     */
    private void clearCountry() {

        country_ = getDefaultInstance().getCountry();
    }

    /**
     * <code>string country = 2;</code>
     *
     * @param value The bytes for country to set.
     */
    private void setCountryBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        country_ = value.toStringUtf8();

    }

    public static final int IS_MOBILE_VERIFIED_FIELD_NUMBER = 3;
    private boolean isMobileVerified_;

    /**
     * <code>bool is_mobile_verified = 3;</code>
     *
     * @return The isMobileVerified.
     */
    @Override
    public boolean getIsMobileVerified() {
        return isMobileVerified_;
    }

    /**
     * <code>bool is_mobile_verified = 3;</code>
     *
     * @param value The isMobileVerified to set.
     */
    private void setIsMobileVerified(boolean value) {

        isMobileVerified_ = value;
    }

    /**
     * <code>bool is_mobile_verified = 3;</code>
     */
    private void clearIsMobileVerified() {

        isMobileVerified_ = false;
    }

    public static final int IS_EMAIL_VERIFIED_FIELD_NUMBER = 4;
    private boolean isEmailVerified_;

    /**
     * <code>bool is_email_verified = 4;</code>
     *
     * @return The isEmailVerified.
     */
    @Override
    public boolean getIsEmailVerified() {
        return isEmailVerified_;
    }

    /**
     * <code>bool is_email_verified = 4;</code>
     *
     * @param value The isEmailVerified to set.
     */
    private void setIsEmailVerified(boolean value) {

        isEmailVerified_ = value;
    }

    /**
     * <code>bool is_email_verified = 4;</code>
     */
    private void clearIsEmailVerified() {

        isEmailVerified_ = false;
    }

    public static final int IS_CONNECT_WITH_GOOGLE_FIELD_NUMBER = 5;
    private boolean isConnectWithGoogle_;

    /**
     * <code>bool is_connect_with_google = 5;</code>
     *
     * @return The isConnectWithGoogle.
     */
    @Override
    public boolean getIsConnectWithGoogle() {
        return isConnectWithGoogle_;
    }

    /**
     * <code>bool is_connect_with_google = 5;</code>
     *
     * @param value The isConnectWithGoogle to set.
     */
    private void setIsConnectWithGoogle(boolean value) {

        isConnectWithGoogle_ = value;
    }

    /**
     * <code>bool is_connect_with_google = 5;</code>
     */
    private void clearIsConnectWithGoogle() {

        isConnectWithGoogle_ = false;
    }

    public static final int IS_CONNECT_WITH_APPLE_FIELD_NUMBER = 6;
    private boolean isConnectWithApple_;

    /**
     * <code>bool is_connect_with_apple = 6;</code>
     *
     * @return The isConnectWithApple.
     */
    @Override
    public boolean getIsConnectWithApple() {
        return isConnectWithApple_;
    }

    /**
     * <code>bool is_connect_with_apple = 6;</code>
     *
     * @param value The isConnectWithApple to set.
     */
    private void setIsConnectWithApple(boolean value) {

        isConnectWithApple_ = value;
    }

    /**
     * <code>bool is_connect_with_apple = 6;</code>
     */
    private void clearIsConnectWithApple() {

        isConnectWithApple_ = false;
    }

    public static final int LATEST_IP_FIELD_NUMBER = 7;
    private String latestIp_ = "";

    /**
     * <code>string latest_ip = 7;</code>
     *
     * @return The latestIp.
     */
    @Override
    public String getLatestIp() {
        return latestIp_;
    }

    /**
     * <code>string latest_ip = 7;</code>
     *
     * @return The bytes for latestIp.
     */
    @Override
    public com.google.protobuf.ByteString
    getLatestIpBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(latestIp_);
    }

    /**
     * <code>string latest_ip = 7;</code>
     *
     * @param value The latestIp to set.
     */
    private void setLatestIp(
            String value) {
        value.getClass();

        latestIp_ = value;
    }

    /**
     * <code>string latest_ip = 7;</code>
     */
    private void clearLatestIp() {

        latestIp_ = getDefaultInstance().getLatestIp();
    }

    /**
     * <code>string latest_ip = 7;</code>
     *
     * @param value The bytes for latestIp to set.
     */
    private void setLatestIpBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        latestIp_ = value.toStringUtf8();

    }

    public static UserMeta parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static UserMeta parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserMeta parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static UserMeta parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserMeta parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static UserMeta parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserMeta parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static UserMeta parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserMeta parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UserMeta parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserMeta parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static UserMeta parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(UserMeta prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code UserMeta}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    UserMeta, Builder> implements
            UserMetaOrBuilder {
        // Construct using UserMeta.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string device_token = 1;</code>
         *
         * @return The deviceToken.
         */
        @Override
        public String getDeviceToken() {
            return instance.getDeviceToken();
        }

        /**
         * <code>string device_token = 1;</code>
         *
         * @return The bytes for deviceToken.
         */
        @Override
        public com.google.protobuf.ByteString
        getDeviceTokenBytes() {
            return instance.getDeviceTokenBytes();
        }

        /**
         * <code>string device_token = 1;</code>
         *
         * @param value The deviceToken to set.
         * @return This builder for chaining.
         */
        public Builder setDeviceToken(
                String value) {
            copyOnWrite();
            instance.setDeviceToken(value);
            return this;
        }

        /**
         * <code>string device_token = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDeviceToken() {
            copyOnWrite();
            instance.clearDeviceToken();
            return this;
        }

        /**
         * <code>string device_token = 1;</code>
         *
         * @param value The bytes for deviceToken to set.
         * @return This builder for chaining.
         */
        public Builder setDeviceTokenBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setDeviceTokenBytes(value);
            return this;
        }

        /**
         * <code>string country = 2;</code>
         *
         * @return The country.
         */
        @Override
        public String getCountry() {
            return instance.getCountry();
        }

        /**
         * <code>string country = 2;</code>
         *
         * @return The bytes for country.
         */
        @Override
        public com.google.protobuf.ByteString
        getCountryBytes() {
            return instance.getCountryBytes();
        }

        /**
         * <code>string country = 2;</code>
         *
         * @param value The country to set.
         * @return This builder for chaining.
         */
        public Builder setCountry(
                String value) {
            copyOnWrite();
            instance.setCountry(value);
            return this;
        }

        /**
         * <code>string country = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCountry() {
            copyOnWrite();
            instance.clearCountry();
            return this;
        }

        /**
         * <code>string country = 2;</code>
         *
         * @param value The bytes for country to set.
         * @return This builder for chaining.
         */
        public Builder setCountryBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCountryBytes(value);
            return this;
        }

        /**
         * <code>bool is_mobile_verified = 3;</code>
         *
         * @return The isMobileVerified.
         */
        @Override
        public boolean getIsMobileVerified() {
            return instance.getIsMobileVerified();
        }

        /**
         * <code>bool is_mobile_verified = 3;</code>
         *
         * @param value The isMobileVerified to set.
         * @return This builder for chaining.
         */
        public Builder setIsMobileVerified(boolean value) {
            copyOnWrite();
            instance.setIsMobileVerified(value);
            return this;
        }

        /**
         * <code>bool is_mobile_verified = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsMobileVerified() {
            copyOnWrite();
            instance.clearIsMobileVerified();
            return this;
        }

        /**
         * <code>bool is_email_verified = 4;</code>
         *
         * @return The isEmailVerified.
         */
        @Override
        public boolean getIsEmailVerified() {
            return instance.getIsEmailVerified();
        }

        /**
         * <code>bool is_email_verified = 4;</code>
         *
         * @param value The isEmailVerified to set.
         * @return This builder for chaining.
         */
        public Builder setIsEmailVerified(boolean value) {
            copyOnWrite();
            instance.setIsEmailVerified(value);
            return this;
        }

        /**
         * <code>bool is_email_verified = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsEmailVerified() {
            copyOnWrite();
            instance.clearIsEmailVerified();
            return this;
        }

        /**
         * <code>bool is_connect_with_google = 5;</code>
         *
         * @return The isConnectWithGoogle.
         */
        @Override
        public boolean getIsConnectWithGoogle() {
            return instance.getIsConnectWithGoogle();
        }

        /**
         * <code>bool is_connect_with_google = 5;</code>
         *
         * @param value The isConnectWithGoogle to set.
         * @return This builder for chaining.
         */
        public Builder setIsConnectWithGoogle(boolean value) {
            copyOnWrite();
            instance.setIsConnectWithGoogle(value);
            return this;
        }

        /**
         * <code>bool is_connect_with_google = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsConnectWithGoogle() {
            copyOnWrite();
            instance.clearIsConnectWithGoogle();
            return this;
        }

        /**
         * <code>bool is_connect_with_apple = 6;</code>
         *
         * @return The isConnectWithApple.
         */
        @Override
        public boolean getIsConnectWithApple() {
            return instance.getIsConnectWithApple();
        }

        /**
         * <code>bool is_connect_with_apple = 6;</code>
         *
         * @param value The isConnectWithApple to set.
         * @return This builder for chaining.
         */
        public Builder setIsConnectWithApple(boolean value) {
            copyOnWrite();
            instance.setIsConnectWithApple(value);
            return this;
        }

        /**
         * <code>bool is_connect_with_apple = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsConnectWithApple() {
            copyOnWrite();
            instance.clearIsConnectWithApple();
            return this;
        }

        /**
         * <code>string latest_ip = 7;</code>
         *
         * @return The latestIp.
         */
        @Override
        public String getLatestIp() {
            return instance.getLatestIp();
        }

        /**
         * <code>string latest_ip = 7;</code>
         *
         * @return The bytes for latestIp.
         */
        @Override
        public com.google.protobuf.ByteString
        getLatestIpBytes() {
            return instance.getLatestIpBytes();
        }

        /**
         * <code>string latest_ip = 7;</code>
         *
         * @param value The latestIp to set.
         * @return This builder for chaining.
         */
        public Builder setLatestIp(
                String value) {
            copyOnWrite();
            instance.setLatestIp(value);
            return this;
        }

        /**
         * <code>string latest_ip = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearLatestIp() {
            copyOnWrite();
            instance.clearLatestIp();
            return this;
        }

        /**
         * <code>string latest_ip = 7;</code>
         *
         * @param value The bytes for latestIp to set.
         * @return This builder for chaining.
         */
        public Builder setLatestIpBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setLatestIpBytes(value);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:UserMeta)
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UserMeta();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "deviceToken_",
                        "country_",
                        "isMobileVerified_",
                        "isEmailVerified_",
                        "isConnectWithGoogle_",
                        "isConnectWithApple_",
                        "latestIp_",
                };
                String info =
                        "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0007\u0004\u0007\u0005\u0007\u0006\u0007\u0007\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<UserMeta> parser = PARSER;
                if (parser == null) {
                    synchronized (UserMeta.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<UserMeta>(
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


    // @@protoc_insertion_point(class_scope:UserMeta)
    private static final UserMeta DEFAULT_INSTANCE;

    static {
        UserMeta defaultInstance = new UserMeta();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                UserMeta.class, defaultInstance);
    }

    public static UserMeta getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<UserMeta> PARSER;

    public static com.google.protobuf.Parser<UserMeta> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
