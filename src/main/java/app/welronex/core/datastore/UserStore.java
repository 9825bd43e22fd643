package app.welronex.core.datastore;

/**
 * Protobuf type {@code UserStore}
 */
public final class UserStore extends
        com.google.protobuf.GeneratedMessageLite<
                UserStore, UserStore.Builder> implements
        UserStoreOrBuilder {
    private UserStore() {
    }

    private int bitField0_;

    public static final int ID_FIELD_NUMBER = 1;
    private long id_;

    /**
     * <code>int64 id = 1;</code>
     *
     * @return The id.
     */
    @Override
    public long getId() {
        return id_;
    }

    /**
     * <code>int64 id = 1;</code>
     *
     * @param value The id to set.
     */
    private void setId(long value) {

        id_ = value;
    }

    /**
     * <code>int64 id = 1;</code>
     */
    private void clearId() {

        id_ = 0L;
    }

    public static final int USERNAME_FIELD_NUMBER = 2;
    private String username_ = "";

    /**
     * <code>string username = 2;</code>
     *
     * @return The username.
     */
    @Override
    public String getUsername() {
        return username_;
    }

    /**
     * <code>string username = 2;</code>
     *
     * @return The bytes for username.
     */
    @Override
    public com.google.protobuf.ByteString
    getUsernameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(username_);
    }

    /**
     * <code>string username = 2;</code>
     *
     * @param value The username to set.
     */
    private void setUsername(
            String value) {
        value.getClass();

        username_ = value;
    }

    /**
     * <code>string username = 2;</code>
     */
    private void clearUsername() {

        username_ = getDefaultInstance().getUsername();
    }

    /**
     * <code>string username = 2;</code>
     *
     * @param value The bytes for username to set.
     */
    private void setUsernameBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        username_ = value.toStringUtf8();

    }

    public static final int PASSWORD_FIELD_NUMBER = 3;
    private String password_ = "";

    /**
     * <code>string password = 3;</code>
     *
     * @return The password.
     */
    @Override
    public String getPassword() {
        return password_;
    }

    /**
     * <code>string password = 3;</code>
     *
     * @return The bytes for password.
     */
    @Override
    public com.google.protobuf.ByteString
    getPasswordBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(password_);
    }

    /**
     * <code>string password = 3;</code>
     *
     * @param value The password to set.
     */
    private void setPassword(
            String value) {
        value.getClass();

        password_ = value;
    }

    /**
     * <code>string password = 3;</code>
     */
    private void clearPassword() {

        password_ = getDefaultInstance().getPassword();
    }

    /**
     * <code>string password = 3;</code>
     *
     * @param value The bytes for password to set.
     */
    private void setPasswordBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        password_ = value.toStringUtf8();

    }

    public static final int EMAIL_FIELD_NUMBER = 4;
    private String email_ = "";

    /**
     * <code>string email = 4;</code>
     *
     * @return The email.
     */
    @Override
    public String getEmail() {
        return email_;
    }

    /**
     * <code>string email = 4;</code>
     *
     * @return The bytes for email.
     */
    @Override
    public com.google.protobuf.ByteString
    getEmailBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(email_);
    }

    /**
     * <code>string email = 4;</code>
     *
     * @param value The email to set.
     */
    private void setEmail(
            String value) {
        value.getClass();

        email_ = value;
    }

    /**
     * <code>string email = 4;</code>
     */
    private void clearEmail() {

        email_ = getDefaultInstance().getEmail();
    }

    /**
     * <code>string email = 4;</code>
     *
     * @param value The bytes for email to set.
     */
    private void setEmailBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        email_ = value.toStringUtf8();

    }

    public static final int MOBILE_FIELD_NUMBER = 5;
    private String mobile_ = "";

    /**
     * <code>string mobile = 5;</code>
     *
     * @return The mobile.
     */
    @Override
    public String getMobile() {
        return mobile_;
    }

    /**
     * <code>string mobile = 5;</code>
     *
     * @return The bytes for mobile.
     */
    @Override
    public com.google.protobuf.ByteString
    getMobileBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(mobile_);
    }

    /**
     * <code>string mobile = 5;</code>
     *
     * @param value The mobile to set.
     */
    private void setMobile(
            String value) {
        value.getClass();

        mobile_ = value;
    }

    /**
     * <code>string mobile = 5;</code>
     */
    private void clearMobile() {

        mobile_ = getDefaultInstance().getMobile();
    }

    /**
     * <code>string mobile = 5;</code>
     *
     * @param value The bytes for mobile to set.
     */
    private void setMobileBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        mobile_ = value.toStringUtf8();

    }

    public static final int NAME_FIELD_NUMBER = 6;
    private String name_ = "";

    /**
     * <code>string name = 6;</code>
     *
     * @return The name.
     */
    @Override
    public String getName() {
        return name_;
    }

    /**
     * <code>string name = 6;</code>
     *
     * @return The bytes for name.
     */
    @Override
    public com.google.protobuf.ByteString
    getNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }

    /**
     * <code>string name = 6;</code>
     *
     * @param value The name to set.
     */
    private void setName(
            String value) {
        value.getClass();

        name_ = value;
    }

    /**
     * <code>string name = 6;</code>
     */
    private void clearName() {

        name_ = getDefaultInstance().getName();
    }

    /**
     * <code>string name = 6;</code>
     *
     * @param value The bytes for name to set.
     */
    private void setNameBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        name_ = value.toStringUtf8();

    }

    public static final int GENDER_FIELD_NUMBER = 7;
    private String gender_ = "";

    /**
     * <code>string gender = 7;</code>
     *
     * @return The gender.
     */
    @Override
    public String getGender() {
        return gender_;
    }

    /**
     * <code>string gender = 7;</code>
     *
     * @return The bytes for gender.
     */
    @Override
    public com.google.protobuf.ByteString
    getGenderBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(gender_);
    }

    /**
     * <code>string gender = 7;</code>
     *
     * @param value The gender to set.
     */
    private void setGender(
            String value) {
        value.getClass();

        gender_ = value;
    }

    /**
     * <code>string gender = 7;</code>
     */
    private void clearGender() {

        gender_ = getDefaultInstance().getGender();
    }

    /**
     * <code>string gender = 7;</code>
     *
     * @param value The bytes for gender to set.
     */
    private void setGenderBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        gender_ = value.toStringUtf8();

    }

    public static final int DATE_OF_BIRTH_FIELD_NUMBER = 8;
    private String dateOfBirth_ = "";

    /**
     * <code>string date_of_birth = 8;</code>
     *
     * @return The dateOfBirth.
     */
    @Override
    public String getDateOfBirth() {
        return dateOfBirth_;
    }

    /**
     * <code>string date_of_birth = 8;</code>
     *
     * @return The bytes for dateOfBirth.
     */
    @Override
    public com.google.protobuf.ByteString
    getDateOfBirthBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(dateOfBirth_);
    }

    /**
     * <code>string date_of_birth = 8;</code>
     *
     * @param value The dateOfBirth to set.
     */
    private void setDateOfBirth(
            String value) {
        value.getClass();

        dateOfBirth_ = value;
    }

    /**
     * <code>string date_of_birth = 8;</code>
     */
    private void clearDateOfBirth() {

        dateOfBirth_ = getDefaultInstance().getDateOfBirth();
    }

    /**
     * <code>string date_of_birth = 8;</code>
     *
     * @param value The bytes for dateOfBirth to set.
     */
    private void setDateOfBirthBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        dateOfBirth_ = value.toStringUtf8();

    }

    public static final int EXTERNAL_ID_FIELD_NUMBER = 9;
    private String externalId_ = "";

    /**
     * <code>string external_id = 9;</code>
     *
     * @return The externalId.
     */
    @Override
    public String getExternalId() {
        return externalId_;
    }

    /**
     * <code>string external_id = 9;</code>
     *
     * @return The bytes for externalId.
     */
    @Override
    public com.google.protobuf.ByteString
    getExternalIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(externalId_);
    }

    /**
     * <code>string external_id = 9;</code>
     *
     * @param value The externalId to set.
     */
    private void setExternalId(
            String value) {
        value.getClass();

        externalId_ = value;
    }

    /**
     * <code>string external_id = 9;</code>
     */
    private void clearExternalId() {

        externalId_ = getDefaultInstance().getExternalId();
    }

    /**
     * <code>string external_id = 9;</code>
     *
     * @param value The bytes for externalId to set.
     */
    private void setExternalIdBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        externalId_ = value.toStringUtf8();

    }

    public static final int LAST_LOGGED_IN_AT_FIELD_NUMBER = 10;
    private String lastLoggedInAt_ = "";

    /**
     * <code>string last_logged_in_at = 10;</code>
     *
     * @return The lastLoggedInAt.
     */
    @Override
    public String getLastLoggedInAt() {
        return lastLoggedInAt_;
    }

    /**
     * <code>string last_logged_in_at = 10;</code>
     *
     * @return The bytes for lastLoggedInAt.
     */
    @Override
    public com.google.protobuf.ByteString
    getLastLoggedInAtBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(lastLoggedInAt_);
    }

    /**
     * <code>string last_logged_in_at = 10;</code>
     *
     * @param value The lastLoggedInAt to set.
     */
    private void setLastLoggedInAt(
            String value) {
        value.getClass();

        lastLoggedInAt_ = value;
    }

    /**
     * <code>string last_logged_in_at = 10;</code>
     */
    private void clearLastLoggedInAt() {

        lastLoggedInAt_ = getDefaultInstance().getLastLoggedInAt();
    }

    /**
     * <code>string last_logged_in_at = 10;</code>
     *
     * @param value The bytes for lastLoggedInAt to set.
     */
    private void setLastLoggedInAtBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        lastLoggedInAt_ = value.toStringUtf8();

    }

    public static final int IS_ACTIVE_FIELD_NUMBER = 11;
    private boolean isActive_;

    /**
     * <code>bool is_active = 11;</code>
     *
     * @return The isActive.
     */
    @Override
    public boolean getIsActive() {
        return isActive_;
    }

    /**
     * <code>bool is_active = 11;</code>
     *
     * @param value The isActive to set.
     */
    private void setIsActive(boolean value) {

        isActive_ = value;
    }

    /**
     * <code>bool is_active = 11;</code>
     */
    private void clearIsActive() {

        isActive_ = false;
    }

    public static final int CREATED_AT_FIELD_NUMBER = 12;
    private String createdAt_ = "";

    /**
     * <code>string created_at = 12;</code>
     *
     * @return The createdAt.
     */
    @Override
    public String getCreatedAt() {
        return createdAt_;
    }

    /**
     * <code>string created_at = 12;</code>
     *
     * @return The bytes for createdAt.
     */
    @Override
    public com.google.protobuf.ByteString
    getCreatedAtBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(createdAt_);
    }

    /**
     * <code>string created_at = 12;</code>
     *
     * @param value The createdAt to set.
     */
    private void setCreatedAt(
            String value) {
        value.getClass();

        createdAt_ = value;
    }

    /**
     * <code>string created_at = 12;</code>
     */
    private void clearCreatedAt() {

        createdAt_ = getDefaultInstance().getCreatedAt();
    }

    /**
     * <code>string created_at = 12;</code>
     *
     * @param value The bytes for createdAt to set.
     */
    private void setCreatedAtBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        createdAt_ = value.toStringUtf8();

    }

    public static final int UPDATED_AT_FIELD_NUMBER = 13;
    private String updatedAt_ = "";

    /**
     * <code>string updated_at = 13;</code>
     *
     * @return The updatedAt.
     */
    @Override
    public String getUpdatedAt() {
        return updatedAt_;
    }

    /**
     * <code>string updated_at = 13;</code>
     *
     * @return The bytes for updatedAt.
     */
    @Override
    public com.google.protobuf.ByteString
    getUpdatedAtBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(updatedAt_);
    }

    /**
     * <code>string updated_at = 13;</code>
     *
     * @param value The updatedAt to set.
     */
    private void setUpdatedAt(
            String value) {
        value.getClass();

        updatedAt_ = value;
    }

    /**
     * <code>string updated_at = 13;</code>
     */
    private void clearUpdatedAt() {

        updatedAt_ = getDefaultInstance().getUpdatedAt();
    }

    /**
     * <code>string updated_at = 13;</code>
     *
     * @param value The bytes for updatedAt to set.
     */
    private void setUpdatedAtBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        updatedAt_ = value.toStringUtf8();

    }

    public static final int FOLLOWER_COUNT_FIELD_NUMBER = 14;
    private long followerCount_;

    /**
     * <code>int64 follower_count = 14;</code>
     *
     * @return The followerCount.
     */
    @Override
    public long getFollowerCount() {
        return followerCount_;
    }

    /**
     * <code>int64 follower_count = 14;</code>
     *
     * @param value The followerCount to set.
     */
    private void setFollowerCount(long value) {

        followerCount_ = value;
    }

    /**
     * <code>int64 follower_count = 14;</code>
     */
    private void clearFollowerCount() {

        followerCount_ = 0L;
    }

    public static final int FOLLOWING_COUNT_FIELD_NUMBER = 15;
    private long followingCount_;

    /**
     * <code>int64 following_count = 15;</code>
     *
     * @return The followingCount.
     */
    @Override
    public long getFollowingCount() {
        return followingCount_;
    }

    /**
     * <code>int64 following_count = 15;</code>
     *
     * @param value The followingCount to set.
     */
    private void setFollowingCount(long value) {

        followingCount_ = value;
    }

    /**
     * <code>int64 following_count = 15;</code>
     */
    private void clearFollowingCount() {

        followingCount_ = 0L;
    }

    public static final int USER_META_FIELD_NUMBER = 16;
    private UserMeta userMeta_;

    /**
     * <code>UserMeta user_meta = 16;</code>
     */
    @Override
    public boolean hasUserMeta() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    /**
     * <code>UserMeta user_meta = 16;</code>
     */
    @Override
    public UserMeta getUserMeta() {
        return userMeta_ == null ? UserMeta.getDefaultInstance() : userMeta_;
    }

    /**
     * <code>UserMeta user_meta = 16;</code>
     */
    private void setUserMeta(UserMeta value) {
        value.getClass();
        userMeta_ = value;
        bitField0_ |= 0x00000001;
    }

    /**
     * <code>UserMeta user_meta = 16;</code>
     */
    private void mergeUserMeta(UserMeta value) {
        value.getClass();
        if (userMeta_ != null &&
                userMeta_ != UserMeta.getDefaultInstance()) {
            userMeta_ =
                    UserMeta.newBuilder(userMeta_).mergeFrom(value).buildPartial();
        } else {
            userMeta_ = value;
        }
        bitField0_ |= 0x00000001;
    }

    /**
     * <code>UserMeta user_meta = 16;</code>
     */
    private void clearUserMeta() {
        userMeta_ = null;
        bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int USER_SETTING_FIELD_NUMBER = 17;
    private UserSetting userSetting_;

    /**
     * <code>UserSetting user_setting = 17;</code>
     */
    @Override
    public boolean hasUserSetting() {
        return ((bitField0_ & 0x00000002) != 0);
    }

    /**
     * <code>UserSetting user_setting = 17;</code>
     */
    @Override
    public UserSetting getUserSetting() {
        return userSetting_ == null ? UserSetting.getDefaultInstance() : userSetting_;
    }

    /**
     * <code>UserSetting user_setting = 17;</code>
     */
    private void setUserSetting(UserSetting value) {
        value.getClass();
        userSetting_ = value;
        bitField0_ |= 0x00000002;
    }

    /**
     * <code>UserSetting user_setting = 17;</code>
     */
    private void mergeUserSetting(UserSetting value) {
        value.getClass();
        if (userSetting_ != null &&
                userSetting_ != UserSetting.getDefaultInstance()) {
            userSetting_ =
                    UserSetting.newBuilder(userSetting_).mergeFrom(value).buildPartial();
        } else {
            userSetting_ = value;
        }
        bitField0_ |= 0x00000002;
    }

    /**
     * <code>UserSetting user_setting = 17;</code>
     */
    private void clearUserSetting() {
        userSetting_ = null;
        bitField0_ = (bitField0_ & ~0x00000002);
    }

    public static final int ROLES_FIELD_NUMBER = 18;
    private com.google.protobuf.Internal.ProtobufList<
            String> roles_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();

    /**
     * <code>repeated string roles = 18;</code>
     *
     * @return A list containing the roles.
     */
    @Override
    public java.util.List<String>
    getRolesList() {
        return roles_;
    }

    /**
     * <code>repeated string roles = 18;</code>
     *
     * @return The count of roles.
     */
    @Override
    public int getRolesCount() {
        return roles_.size();
    }

    /**
     * <code>repeated string roles = 18;</code>
     *
     * @param index The index of the element to return.
     * @return The roles at the given index.
     */
    @Override
    public String getRoles(int index) {
        return roles_.get(index);
    }

    /**
     * <code>repeated string roles = 18;</code>
     *
     * @param index The index of the value to return.
     * @return The bytes of the roles at the given index.
     */
    @Override
    public com.google.protobuf.ByteString
    getRolesBytes(int index) {
        return com.google.protobuf.ByteString.copyFromUtf8(
                roles_.get(index));
    }

    private void ensureRolesIsMutable() {
        com.google.protobuf.Internal.ProtobufList<String> tmp = roles_;
        if (!tmp.isModifiable()) {
            roles_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <code>repeated string roles = 18;</code>
     *
     * @param index The index to set the value at.
     * @param value The roles to set.
     */
    private void setRoles(
            int index, String value) {
        value.getClass();
        ensureRolesIsMutable();
        roles_.set(index, value);
    }

    /**
     * <code>repeated string roles = 18;</code>
     *
     * @param value The roles to add.
     */
    private void addRoles(
            String value) {
        value.getClass();
        ensureRolesIsMutable();
        roles_.add(value);
    }

    /**
     * <code>repeated string roles = 18;</code>
     *
     * @param values The roles to add.
     */
    private void addAllRoles(
            Iterable<String> values) {
        ensureRolesIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, roles_);
    }

    /**
     * <code>repeated string roles = 18;</code>
     */
    private void clearRoles() {
        roles_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    }

    /**
     * <code>repeated string roles = 18;</code>
     *
     * @param value The bytes of the roles to add.
     */
    private void addRolesBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        ensureRolesIsMutable();
        roles_.add(value.toStringUtf8());
    }

    public static final int RATE_PER_MIN_FIELD_NUMBER = 19;
    private int ratePerMin_;

    /**
     * <code>optional int32 rate_per_min = 19;</code>
     *
     * @return Whether the ratePerMin field is set.
     */
    @Override
    public boolean hasRatePerMin() {
        return ((bitField0_ & 0x00000004) != 0);
    }

    /**
     * <code>optional int32 rate_per_min = 19;</code>
     *
     * @return The ratePerMin.
     */
    @Override
    public int getRatePerMin() {
        return ratePerMin_;
    }

    /**
     * <code>optional int32 rate_per_min = 19;</code>
     *
     * @param value The ratePerMin to set.
     */
    private void setRatePerMin(int value) {
        bitField0_ |= 0x00000004;
        ratePerMin_ = value;
    }

    /**
     * <code>optional int32 rate_per_min = 19;</code>
     */
    private void clearRatePerMin() {
        bitField0_ = (bitField0_ & ~0x00000004);
        ratePerMin_ = 0;
    }

    public static final int IS_CALL_ALREADY_DONE_FIELD_NUMBER = 20;
    private boolean isCallAlreadyDone_;

    /**
     * <code>bool is_call_already_done = 20;</code>
     *
     * @return The isCallAlreadyDone.
     */
    @Override
    public boolean getIsCallAlreadyDone() {
        return isCallAlreadyDone_;
    }

    /**
     * <code>bool is_call_already_done = 20;</code>
     *
     * @param value The isCallAlreadyDone to set.
     */
    private void setIsCallAlreadyDone(boolean value) {

        isCallAlreadyDone_ = value;
    }

    /**
     * <code>bool is_call_already_done = 20;</code>
     */
    private void clearIsCallAlreadyDone() {

        isCallAlreadyDone_ = false;
    }

    public static final int FREE_CALL_COUNT_FIELD_NUMBER = 21;
    private int freeCallCount_;

    /**
     * <code>int32 free_call_count = 21;</code>
     *
     * @return The freeCallCount.
     */
    @Override
    public int getFreeCallCount() {
        return freeCallCount_;
    }

    /**
     * <code>int32 free_call_count = 21;</code>
     *
     * @param value The freeCallCount to set.
     */
    private void setFreeCallCount(int value) {

        freeCallCount_ = value;
    }

    /**
     * <code>int32 free_call_count = 21;</code>
     */
    private void clearFreeCallCount() {

        freeCallCount_ = 0;
    }

    public static final int ALLOW_TO_SEE_ONLINE_USERS_FIELD_NUMBER = 22;
    private boolean allowToSeeOnlineUsers_;

    /**
     * <code>bool allow_to_see_online_users = 22;</code>
     *
     * @return The allowToSeeOnlineUsers.
     */
    @Override
    public boolean getAllowToSeeOnlineUsers() {
        return allowToSeeOnlineUsers_;
    }

    /**
     * <code>bool allow_to_see_online_users = 22;</code>
     *
     * @param value The allowToSeeOnlineUsers to set.
     */
    private void setAllowToSeeOnlineUsers(boolean value) {

        allowToSeeOnlineUsers_ = value;
    }

    /**
     * <code>bool allow_to_see_online_users = 22;</code>
     */
    private void clearAllowToSeeOnlineUsers() {

        allowToSeeOnlineUsers_ = false;
    }

    public static final int FREE_CALL_RECEIVERS_IDS_FIELD_NUMBER = 23;
    private com.google.protobuf.Internal.LongList freeCallReceiversIds_ = emptyLongList();

    /**
     * <code>repeated int64 free_call_receivers_ids = 23;</code>
     *
     * @return A list containing the freeCallReceiversIds.
     */
    @Override
    public java.util.List<Long>
    getFreeCallReceiversIdsList() {
        return freeCallReceiversIds_;
    }

    /**
     * <code>repeated int64 free_call_receivers_ids = 23;</code>
     *
     * @return The count of freeCallReceiversIds.
     */
    @Override
    public int getFreeCallReceiversIdsCount() {
        return freeCallReceiversIds_.size();
    }

    /**
     * <code>repeated int64 free_call_receivers_ids = 23;</code>
     *
     * @param index The index of the element to return.
     * @return The freeCallReceiversIds at the given index.
     */
    @Override
    public long getFreeCallReceiversIds(int index) {
        return freeCallReceiversIds_.getLong(index);
    }

    private int freeCallReceiversIdsMemoizedSerializedSize = -1;

    private void ensureFreeCallReceiversIdsIsMutable() {
        com.google.protobuf.Internal.LongList tmp = freeCallReceiversIds_;
        if (!tmp.isModifiable()) {
            freeCallReceiversIds_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <code>repeated int64 free_call_receivers_ids = 23;</code>
     *
     * @param index The index to set the value at.
     * @param value The freeCallReceiversIds to set.
     */
    private void setFreeCallReceiversIds(
            int index, long value) {
        ensureFreeCallReceiversIdsIsMutable();
        freeCallReceiversIds_.setLong(index, value);
    }

    /**
     * <code>repeated int64 free_call_receivers_ids = 23;</code>
     *
     * @param value The freeCallReceiversIds to add.
     */
    private void addFreeCallReceiversIds(long value) {
        ensureFreeCallReceiversIdsIsMutable();
        freeCallReceiversIds_.addLong(value);
    }

    /**
     * <code>repeated int64 free_call_receivers_ids = 23;</code>
     *
     * @param values The freeCallReceiversIds to add.
     */
    private void addAllFreeCallReceiversIds(
            Iterable<? extends Long> values) {
        ensureFreeCallReceiversIdsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, freeCallReceiversIds_);
    }

    /**
     * <code>repeated int64 free_call_receivers_ids = 23;</code>
     */
    private void clearFreeCallReceiversIds() {
        freeCallReceiversIds_ = emptyLongList();
    }

    public static final int CREATOR_FREE_CALL_COUNTS_FIELD_NUMBER = 24;

    private static final class CreatorFreeCallCountsDefaultEntryHolder {
        static final com.google.protobuf.MapEntryLite<
                Long, Integer> defaultEntry =
                com.google.protobuf.MapEntryLite
                        .<Long, Integer>newDefaultInstance(
                                com.google.protobuf.WireFormat.FieldType.INT64,
                                0L,
                                com.google.protobuf.WireFormat.FieldType.INT32,
                                0);
    }

    @SuppressWarnings("serial")
    private com.google.protobuf.MapFieldLite<
            Long, Integer> creatorFreeCallCounts_ = com.google.protobuf.MapFieldLite.emptyMapField();

    private com.google.protobuf.MapFieldLite<Long, Integer>
    internalGetCreatorFreeCallCounts() {
        return creatorFreeCallCounts_;
    }

    private com.google.protobuf.MapFieldLite<Long, Integer>
    internalGetMutableCreatorFreeCallCounts() {
        if (!creatorFreeCallCounts_.isMutable()) {
            creatorFreeCallCounts_ = creatorFreeCallCounts_.mutableCopy();
        }
        return creatorFreeCallCounts_;
    }

    /**
     * <code>map&lt;int64, int32&gt; creator_free_call_counts = 24;</code>
     */
    @Override
    public int getCreatorFreeCallCountsCount() {
        return internalGetCreatorFreeCallCounts().size();
    }

    /**
     * <code>map&lt;int64, int32&gt; creator_free_call_counts = 24;</code>
     */
    @Override

    public boolean containsCreatorFreeCallCounts(
            long key) {

        return internalGetCreatorFreeCallCounts().containsKey(key);
    }

    /**
     * Use {@link #getCreatorFreeCallCountsMap()} instead.
     */
    @Override
    @Deprecated
    public java.util.Map<Long, Integer> getCreatorFreeCallCounts() {
        return getCreatorFreeCallCountsMap();
    }

    /**
     * <code>map&lt;int64, int32&gt; creator_free_call_counts = 24;</code>
     */
    @Override
    public java.util.Map<Long, Integer> getCreatorFreeCallCountsMap() {
        return java.util.Collections.unmodifiableMap(
                internalGetCreatorFreeCallCounts());
    }

    /**
     * <code>map&lt;int64, int32&gt; creator_free_call_counts = 24;</code>
     */
    @Override
    public int getCreatorFreeCallCountsOrDefault(
            long key,
            int defaultValue) {

        com.google.protobuf.MapFieldLite<Long, Integer> map =
                internalGetCreatorFreeCallCounts();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    /**
     * <code>map&lt;int64, int32&gt; creator_free_call_counts = 24;</code>
     */
    @Override
    public int getCreatorFreeCallCountsOrThrow(
            long key) {

        com.google.protobuf.MapFieldLite<Long, Integer> map =
                internalGetCreatorFreeCallCounts();
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    private java.util.Map<Long, Integer>
    getMutableCreatorFreeCallCountsMap() {
        return internalGetMutableCreatorFreeCallCounts();
    }

    public static final int USE_RECEIVER_BALANCE_FIELD_NUMBER = 25;
    private boolean useReceiverBalance_;

    /**
     * <code>bool use_receiver_balance = 25;</code>
     *
     * @return The useReceiverBalance.
     */
    @Override
    public boolean getUseReceiverBalance() {
        return useReceiverBalance_;
    }

    /**
     * <code>bool use_receiver_balance = 25;</code>
     *
     * @param value The useReceiverBalance to set.
     */
    private void setUseReceiverBalance(boolean value) {

        useReceiverBalance_ = value;
    }

    /**
     * <code>bool use_receiver_balance = 25;</code>
     */
    private void clearUseReceiverBalance() {

        useReceiverBalance_ = false;
    }

    public static UserStore parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static UserStore parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserStore parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static UserStore parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserStore parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static UserStore parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserStore parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static UserStore parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserStore parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UserStore parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserStore parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static UserStore parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(UserStore prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code UserStore}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    UserStore, Builder> implements
            UserStoreOrBuilder {
        // Construct using UserStore.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int64 id = 1;</code>
         *
         * @return The id.
         */
        @Override
        public long getId() {
            return instance.getId();
        }

        /**
         * <code>int64 id = 1;</code>
         *
         * @param value The id to set.
         * @return This builder for chaining.
         */
        public Builder setId(long value) {
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        /**
         * <code>int64 id = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }

        /**
         * <code>string username = 2;</code>
         *
         * @return The username.
         */
        @Override
        public String getUsername() {
            return instance.getUsername();
        }

        /**
         * <code>string username = 2;</code>
         *
         * @return The bytes for username.
         */
        @Override
        public com.google.protobuf.ByteString
        getUsernameBytes() {
            return instance.getUsernameBytes();
        }

        /**
         * <code>string username = 2;</code>
         *
         * @param value The username to set.
         * @return This builder for chaining.
         */
        public Builder setUsername(
                String value) {
            copyOnWrite();
            instance.setUsername(value);
            return this;
        }

        /**
         * <code>string username = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearUsername() {
            copyOnWrite();
            instance.clearUsername();
            return this;
        }

        /**
         * <code>string username = 2;</code>
         *
         * @param value The bytes for username to set.
         * @return This builder for chaining.
         */
        public Builder setUsernameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUsernameBytes(value);
            return this;
        }

        /**
         * <code>string password = 3;</code>
         *
         * @return The password.
         */
        @Override
        public String getPassword() {
            return instance.getPassword();
        }

        /**
         * <code>string password = 3;</code>
         *
         * @return The bytes for password.
         */
        @Override
        public com.google.protobuf.ByteString
        getPasswordBytes() {
            return instance.getPasswordBytes();
        }

        /**
         * <code>string password = 3;</code>
         *
         * @param value The password to set.
         * @return This builder for chaining.
         */
        public Builder setPassword(
                String value) {
            copyOnWrite();
            instance.setPassword(value);
            return this;
        }

        /**
         * <code>string password = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPassword() {
            copyOnWrite();
            instance.clearPassword();
            return this;
        }

        /**
         * <code>string password = 3;</code>
         *
         * @param value The bytes for password to set.
         * @return This builder for chaining.
         */
        public Builder setPasswordBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPasswordBytes(value);
            return this;
        }

        /**
         * <code>string email = 4;</code>
         *
         * @return The email.
         */
        @Override
        public String getEmail() {
            return instance.getEmail();
        }

        /**
         * <code>string email = 4;</code>
         *
         * @return The bytes for email.
         */
        @Override
        public com.google.protobuf.ByteString
        getEmailBytes() {
            return instance.getEmailBytes();
        }

        /**
         * <code>string email = 4;</code>
         *
         * @param value The email to set.
         * @return This builder for chaining.
         */
        public Builder setEmail(
                String value) {
            copyOnWrite();
            instance.setEmail(value);
            return this;
        }

        /**
         * <code>string email = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearEmail() {
            copyOnWrite();
            instance.clearEmail();
            return this;
        }

        /**
         * <code>string email = 4;</code>
         *
         * @param value The bytes for email to set.
         * @return This builder for chaining.
         */
        public Builder setEmailBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setEmailBytes(value);
            return this;
        }

        /**
         * <code>string mobile = 5;</code>
         *
         * @return The mobile.
         */
        @Override
        public String getMobile() {
            return instance.getMobile();
        }

        /**
         * <code>string mobile = 5;</code>
         *
         * @return The bytes for mobile.
         */
        @Override
        public com.google.protobuf.ByteString
        getMobileBytes() {
            return instance.getMobileBytes();
        }

        /**
         * <code>string mobile = 5;</code>
         *
         * @param value The mobile to set.
         * @return This builder for chaining.
         */
        public Builder setMobile(
                String value) {
            copyOnWrite();
            instance.setMobile(value);
            return this;
        }

        /**
         * <code>string mobile = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMobile() {
            copyOnWrite();
            instance.clearMobile();
            return this;
        }

        /**
         * <code>string mobile = 5;</code>
         *
         * @param value The bytes for mobile to set.
         * @return This builder for chaining.
         */
        public Builder setMobileBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setMobileBytes(value);
            return this;
        }

        /**
         * <code>string name = 6;</code>
         *
         * @return The name.
         */
        @Override
        public String getName() {
            return instance.getName();
        }

        /**
         * <code>string name = 6;</code>
         *
         * @return The bytes for name.
         */
        @Override
        public com.google.protobuf.ByteString
        getNameBytes() {
            return instance.getNameBytes();
        }

        /**
         * <code>string name = 6;</code>
         *
         * @param value The name to set.
         * @return This builder for chaining.
         */
        public Builder setName(
                String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }

        /**
         * <code>string name = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }

        /**
         * <code>string name = 6;</code>
         *
         * @param value The bytes for name to set.
         * @return This builder for chaining.
         */
        public Builder setNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setNameBytes(value);
            return this;
        }

        /**
         * <code>string gender = 7;</code>
         *
         * @return The gender.
         */
        @Override
        public String getGender() {
            return instance.getGender();
        }

        /**
         * <code>string gender = 7;</code>
         *
         * @return The bytes for gender.
         */
        @Override
        public com.google.protobuf.ByteString
        getGenderBytes() {
            return instance.getGenderBytes();
        }

        /**
         * <code>string gender = 7;</code>
         *
         * @param value The gender to set.
         * @return This builder for chaining.
         */
        public Builder setGender(
                String value) {
            copyOnWrite();
            instance.setGender(value);
            return this;
        }

        /**
         * <code>string gender = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearGender() {
            copyOnWrite();
            instance.clearGender();
            return this;
        }

        /**
         * <code>string gender = 7;</code>
         *
         * @param value The bytes for gender to set.
         * @return This builder for chaining.
         */
        public Builder setGenderBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setGenderBytes(value);
            return this;
        }

        /**
         * <code>string date_of_birth = 8;</code>
         *
         * @return The dateOfBirth.
         */
        @Override
        public String getDateOfBirth() {
            return instance.getDateOfBirth();
        }

        /**
         * <code>string date_of_birth = 8;</code>
         *
         * @return The bytes for dateOfBirth.
         */
        @Override
        public com.google.protobuf.ByteString
        getDateOfBirthBytes() {
            return instance.getDateOfBirthBytes();
        }

        /**
         * <code>string date_of_birth = 8;</code>
         *
         * @param value The dateOfBirth to set.
         * @return This builder for chaining.
         */
        public Builder setDateOfBirth(
                String value) {
            copyOnWrite();
            instance.setDateOfBirth(value);
            return this;
        }

        /**
         * <code>string date_of_birth = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDateOfBirth() {
            copyOnWrite();
            instance.clearDateOfBirth();
            return this;
        }

        /**
         * <code>string date_of_birth = 8;</code>
         *
         * @param value The bytes for dateOfBirth to set.
         * @return This builder for chaining.
         */
        public Builder setDateOfBirthBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setDateOfBirthBytes(value);
            return this;
        }

        /**
         * <code>string external_id = 9;</code>
         *
         * @return The externalId.
         */
        @Override
        public String getExternalId() {
            return instance.getExternalId();
        }

        /**
         * <code>string external_id = 9;</code>
         *
         * @return The bytes for externalId.
         */
        @Override
        public com.google.protobuf.ByteString
        getExternalIdBytes() {
            return instance.getExternalIdBytes();
        }

        /**
         * <code>string external_id = 9;</code>
         *
         * @param value The externalId to set.
         * @return This builder for chaining.
         */
        public Builder setExternalId(
                String value) {
            copyOnWrite();
            instance.setExternalId(value);
            return this;
        }

        /**
         * <code>string external_id = 9;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearExternalId() {
            copyOnWrite();
            instance.clearExternalId();
            return this;
        }

        /**
         * <code>string external_id = 9;</code>
         *
         * @param value The bytes for externalId to set.
         * @return This builder for chaining.
         */
        public Builder setExternalIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setExternalIdBytes(value);
            return this;
        }

        /**
         * <code>string last_logged_in_at = 10;</code>
         *
         * @return The lastLoggedInAt.
         */
        @Override
        public String getLastLoggedInAt() {
            return instance.getLastLoggedInAt();
        }

        /**
         * <code>string last_logged_in_at = 10;</code>
         *
         * @return The bytes for lastLoggedInAt.
         */
        @Override
        public com.google.protobuf.ByteString
        getLastLoggedInAtBytes() {
            return instance.getLastLoggedInAtBytes();
        }

        /**
         * <code>string last_logged_in_at = 10;</code>
         *
         * @param value The lastLoggedInAt to set.
         * @return This builder for chaining.
         */
        public Builder setLastLoggedInAt(
                String value) {
            copyOnWrite();
            instance.setLastLoggedInAt(value);
            return this;
        }

        /**
         * <code>string last_logged_in_at = 10;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearLastLoggedInAt() {
            copyOnWrite();
            instance.clearLastLoggedInAt();
            return this;
        }

        /**
         * <code>string last_logged_in_at = 10;</code>
         *
         * @param value The bytes for lastLoggedInAt to set.
         * @return This builder for chaining.
         */
        public Builder setLastLoggedInAtBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setLastLoggedInAtBytes(value);
            return this;
        }

        /**
         * <code>bool is_active = 11;</code>
         *
         * @return The isActive.
         */
        @Override
        public boolean getIsActive() {
            return instance.getIsActive();
        }

        /**
         * <code>bool is_active = 11;</code>
         *
         * @param value The isActive to set.
         * @return This builder for chaining.
         */
        public Builder setIsActive(boolean value) {
            copyOnWrite();
            instance.setIsActive(value);
            return this;
        }

        /**
         * <code>bool is_active = 11;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsActive() {
            copyOnWrite();
            instance.clearIsActive();
            return this;
        }

        /**
         * <code>string created_at = 12;</code>
         *
         * @return The createdAt.
         */
        @Override
        public String getCreatedAt() {
            return instance.getCreatedAt();
        }

        /**
         * <code>string created_at = 12;</code>
         *
         * @return The bytes for createdAt.
         */
        @Override
        public com.google.protobuf.ByteString
        getCreatedAtBytes() {
            return instance.getCreatedAtBytes();
        }

        /**
         * <code>string created_at = 12;</code>
         *
         * @param value The createdAt to set.
         * @return This builder for chaining.
         */
        public Builder setCreatedAt(
                String value) {
            copyOnWrite();
            instance.setCreatedAt(value);
            return this;
        }

        /**
         * <code>string created_at = 12;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCreatedAt() {
            copyOnWrite();
            instance.clearCreatedAt();
            return this;
        }

        /**
         * <code>string created_at = 12;</code>
         *
         * @param value The bytes for createdAt to set.
         * @return This builder for chaining.
         */
        public Builder setCreatedAtBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCreatedAtBytes(value);
            return this;
        }

        /**
         * <code>string updated_at = 13;</code>
         *
         * @return The updatedAt.
         */
        @Override
        public String getUpdatedAt() {
            return instance.getUpdatedAt();
        }

        /**
         * <code>string updated_at = 13;</code>
         *
         * @return The bytes for updatedAt.
         */
        @Override
        public com.google.protobuf.ByteString
        getUpdatedAtBytes() {
            return instance.getUpdatedAtBytes();
        }

        /**
         * <code>string updated_at = 13;</code>
         *
         * @param value The updatedAt to set.
         * @return This builder for chaining.
         */
        public Builder setUpdatedAt(
                String value) {
            copyOnWrite();
            instance.setUpdatedAt(value);
            return this;
        }

        /**
         * <code>string updated_at = 13;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearUpdatedAt() {
            copyOnWrite();
            instance.clearUpdatedAt();
            return this;
        }

        /**
         * <code>string updated_at = 13;</code>
         *
         * @param value The bytes for updatedAt to set.
         * @return This builder for chaining.
         */
        public Builder setUpdatedAtBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUpdatedAtBytes(value);
            return this;
        }

        /**
         * <code>int64 follower_count = 14;</code>
         *
         * @return The followerCount.
         */
        @Override
        public long getFollowerCount() {
            return instance.getFollowerCount();
        }

        /**
         * <code>int64 follower_count = 14;</code>
         *
         * @param value The followerCount to set.
         * @return This builder for chaining.
         */
        public Builder setFollowerCount(long value) {
            copyOnWrite();
            instance.setFollowerCount(value);
            return this;
        }

        /**
         * <code>int64 follower_count = 14;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearFollowerCount() {
            copyOnWrite();
            instance.clearFollowerCount();
            return this;
        }

        /**
         * <code>int64 following_count = 15;</code>
         *
         * @return The followingCount.
         */
        @Override
        public long getFollowingCount() {
            return instance.getFollowingCount();
        }

        /**
         * <code>int64 following_count = 15;</code>
         *
         * @param value The followingCount to set.
         * @return This builder for chaining.
         */
        public Builder setFollowingCount(long value) {
            copyOnWrite();
            instance.setFollowingCount(value);
            return this;
        }

        /**
         * <code>int64 following_count = 15;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearFollowingCount() {
            copyOnWrite();
            instance.clearFollowingCount();
            return this;
        }

        /**
         * <code>UserMeta user_meta = 16;</code>
         */
        @Override
        public boolean hasUserMeta() {
            return instance.hasUserMeta();
        }

        /**
         * <code>UserMeta user_meta = 16;</code>
         */
        @Override
        public UserMeta getUserMeta() {
            return instance.getUserMeta();
        }

        /**
         * <code>UserMeta user_meta = 16;</code>
         */
        public Builder setUserMeta(UserMeta value) {
            copyOnWrite();
            instance.setUserMeta(value);
            return this;
        }

        /**
         * <code>UserMeta user_meta = 16;</code>
         */
        public Builder setUserMeta(
                UserMeta.Builder builderForValue) {
            copyOnWrite();
            instance.setUserMeta(builderForValue.build());
            return this;
        }

        /**
         * <code>UserMeta user_meta = 16;</code>
         */
        public Builder mergeUserMeta(UserMeta value) {
            copyOnWrite();
            instance.mergeUserMeta(value);
            return this;
        }

        /**
         * <code>UserMeta user_meta = 16;</code>
         */
        public Builder clearUserMeta() {
            copyOnWrite();
            instance.clearUserMeta();
            return this;
        }

        /**
         * <code>UserSetting user_setting = 17;</code>
         */
        @Override
        public boolean hasUserSetting() {
            return instance.hasUserSetting();
        }

        /**
         * <code>UserSetting user_setting = 17;</code>
         */
        @Override
        public UserSetting getUserSetting() {
            return instance.getUserSetting();
        }

        /**
         * <code>UserSetting user_setting = 17;</code>
         */
        public Builder setUserSetting(UserSetting value) {
            copyOnWrite();
            instance.setUserSetting(value);
            return this;
        }

        /**
         * <code>UserSetting user_setting = 17;</code>
         */
        public Builder setUserSetting(
                UserSetting.Builder builderForValue) {
            copyOnWrite();
            instance.setUserSetting(builderForValue.build());
            return this;
        }

        /**
         * <code>UserSetting user_setting = 17;</code>
         */
        public Builder mergeUserSetting(UserSetting value) {
            copyOnWrite();
            instance.mergeUserSetting(value);
            return this;
        }

        /**
         * <code>UserSetting user_setting = 17;</code>
         */
        public Builder clearUserSetting() {
            copyOnWrite();
            instance.clearUserSetting();
            return this;
        }

        /**
         * <code>repeated string roles = 18;</code>
         *
         * @return A list containing the roles.
         */
        @Override
        public java.util.List<String>
        getRolesList() {
            return java.util.Collections.unmodifiableList(
                    instance.getRolesList());
        }

        /**
         * <code>repeated string roles = 18;</code>
         *
         * @return The count of roles.
         */
        @Override
        public int getRolesCount() {
            return instance.getRolesCount();
        }

        /**
         * <code>repeated string roles = 18;</code>
         *
         * @param index The index of the element to return.
         * @return The roles at the given index.
         */
        @Override
        public String getRoles(int index) {
            return instance.getRoles(index);
        }

        /**
         * <code>repeated string roles = 18;</code>
         *
         * @param index The index of the value to return.
         * @return The bytes of the roles at the given index.
         */
        @Override
        public com.google.protobuf.ByteString
        getRolesBytes(int index) {
            return instance.getRolesBytes(index);
        }

        /**
         * <code>repeated string roles = 18;</code>
         *
         * @param index The index to set the value at.
         * @param value The roles to set.
         * @return This builder for chaining.
         */
        public Builder setRoles(
                int index, String value) {
            copyOnWrite();
            instance.setRoles(index, value);
            return this;
        }

        /**
         * <code>repeated string roles = 18;</code>
         *
         * @param value The roles to add.
         * @return This builder for chaining.
         */
        public Builder addRoles(
                String value) {
            copyOnWrite();
            instance.addRoles(value);
            return this;
        }

        /**
         * <code>repeated string roles = 18;</code>
         *
         * @param values The roles to add.
         * @return This builder for chaining.
         */
        public Builder addAllRoles(
                Iterable<String> values) {
            copyOnWrite();
            instance.addAllRoles(values);
            return this;
        }

        /**
         * <code>repeated string roles = 18;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearRoles() {
            copyOnWrite();
            instance.clearRoles();
            return this;
        }

        /**
         * <code>repeated string roles = 18;</code>
         *
         * @param value The bytes of the roles to add.
         * @return This builder for chaining.
         */
        public Builder addRolesBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.addRolesBytes(value);
            return this;
        }

        /**
         * <code>optional int32 rate_per_min = 19;</code>
         *
         * @return Whether the ratePerMin field is set.
         */
        @Override
        public boolean hasRatePerMin() {
            return instance.hasRatePerMin();
        }

        /**
         * <code>optional int32 rate_per_min = 19;</code>
         *
         * @return The ratePerMin.
         */
        @Override
        public int getRatePerMin() {
            return instance.getRatePerMin();
        }

        /**
         * <code>optional int32 rate_per_min = 19;</code>
         *
         * @param value The ratePerMin to set.
         * @return This builder for chaining.
         */
        public Builder setRatePerMin(int value) {
            copyOnWrite();
            instance.setRatePerMin(value);
            return this;
        }

        /**
         * <code>optional int32 rate_per_min = 19;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearRatePerMin() {
            copyOnWrite();
            instance.clearRatePerMin();
            return this;
        }

        /**
         * <code>bool is_call_already_done = 20;</code>
         *
         * @return The isCallAlreadyDone.
         */
        @Override
        public boolean getIsCallAlreadyDone() {
            return instance.getIsCallAlreadyDone();
        }

        /**
         * <code>bool is_call_already_done = 20;</code>
         *
         * @param value The isCallAlreadyDone to set.
         * @return This builder for chaining.
         */
        public Builder setIsCallAlreadyDone(boolean value) {
            copyOnWrite();
            instance.setIsCallAlreadyDone(value);
            return this;
        }

        /**
         * <code>bool is_call_already_done = 20;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsCallAlreadyDone() {
            copyOnWrite();
            instance.clearIsCallAlreadyDone();
            return this;
        }

        /**
         * <code>int32 free_call_count = 21;</code>
         *
         * @return The freeCallCount.
         */
        @Override
        public int getFreeCallCount() {
            return instance.getFreeCallCount();
        }

        /**
         * <code>int32 free_call_count = 21;</code>
         *
         * @param value The freeCallCount to set.
         * @return This builder for chaining.
         */
        public Builder setFreeCallCount(int value) {
            copyOnWrite();
            instance.setFreeCallCount(value);
            return this;
        }

        /**
         * <code>int32 free_call_count = 21;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearFreeCallCount() {
            copyOnWrite();
            instance.clearFreeCallCount();
            return this;
        }

        /**
         * <code>bool allow_to_see_online_users = 22;</code>
         *
         * @return The allowToSeeOnlineUsers.
         */
        @Override
        public boolean getAllowToSeeOnlineUsers() {
            return instance.getAllowToSeeOnlineUsers();
        }

        /**
         * <code>bool allow_to_see_online_users = 22;</code>
         *
         * @param value The allowToSeeOnlineUsers to set.
         * @return This builder for chaining.
         */
        public Builder setAllowToSeeOnlineUsers(boolean value) {
            copyOnWrite();
            instance.setAllowToSeeOnlineUsers(value);
            return this;
        }

        /**
         * <code>bool allow_to_see_online_users = 22;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAllowToSeeOnlineUsers() {
            copyOnWrite();
            instance.clearAllowToSeeOnlineUsers();
            return this;
        }

        /**
         * <code>repeated int64 free_call_receivers_ids = 23;</code>
         *
         * @return A list containing the freeCallReceiversIds.
         */
        @Override
        public java.util.List<Long>
        getFreeCallReceiversIdsList() {
            return java.util.Collections.unmodifiableList(
                    instance.getFreeCallReceiversIdsList());
        }

        /**
         * <code>repeated int64 free_call_receivers_ids = 23;</code>
         *
         * @return The count of freeCallReceiversIds.
         */
        @Override
        public int getFreeCallReceiversIdsCount() {
            return instance.getFreeCallReceiversIdsCount();
        }

        /**
         * <code>repeated int64 free_call_receivers_ids = 23;</code>
         *
         * @param index The index of the element to return.
         * @return The freeCallReceiversIds at the given index.
         */
        @Override
        public long getFreeCallReceiversIds(int index) {
            return instance.getFreeCallReceiversIds(index);
        }

        /**
         * <code>repeated int64 free_call_receivers_ids = 23;</code>
         *
         * @param index The index to set the value at.
         * @param value The freeCallReceiversIds to set.
         * @return This builder for chaining.
         */
        public Builder setFreeCallReceiversIds(
                int index, long value) {
            copyOnWrite();
            instance.setFreeCallReceiversIds(index, value);
            return this;
        }

        /**
         * <code>repeated int64 free_call_receivers_ids = 23;</code>
         *
         * @param value The freeCallReceiversIds to add.
         * @return This builder for chaining.
         */
        public Builder addFreeCallReceiversIds(long value) {
            copyOnWrite();
            instance.addFreeCallReceiversIds(value);
            return this;
        }

        /**
         * <code>repeated int64 free_call_receivers_ids = 23;</code>
         *
         * @param values The freeCallReceiversIds to add.
         * @return This builder for chaining.
         */
        public Builder addAllFreeCallReceiversIds(
                Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllFreeCallReceiversIds(values);
            return this;
        }

        /**
         * <code>repeated int64 free_call_receivers_ids = 23;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearFreeCallReceiversIds() {
            copyOnWrite();
            instance.clearFreeCallReceiversIds();
            return this;
        }

        @Override

        public int getCreatorFreeCallCountsCount() {
            return instance.getCreatorFreeCallCountsMap().size();
        }

        @Override

        public boolean containsCreatorFreeCallCounts(
                long key) {

            return instance.getCreatorFreeCallCountsMap().containsKey(key);
        }

        public Builder clearCreatorFreeCallCounts() {
            copyOnWrite();
            instance.getMutableCreatorFreeCallCountsMap().clear();
            return this;
        }

        public Builder removeCreatorFreeCallCounts(
                long key) {

            copyOnWrite();
            instance.getMutableCreatorFreeCallCountsMap().remove(key);
            return this;
        }

        /**
         * Use {@link #getCreatorFreeCallCountsMap()} instead.
         */
        @Override
        @Deprecated
        public java.util.Map<Long, Integer> getCreatorFreeCallCounts() {
            return getCreatorFreeCallCountsMap();
        }

        @Override
        public java.util.Map<Long, Integer> getCreatorFreeCallCountsMap() {
            return java.util.Collections.unmodifiableMap(
                    instance.getCreatorFreeCallCountsMap());
        }

        @Override

        public int getCreatorFreeCallCountsOrDefault(
                long key,
                int defaultValue) {

            java.util.Map<Long, Integer> map =
                    instance.getCreatorFreeCallCountsMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override

        public int getCreatorFreeCallCountsOrThrow(
                long key) {

            java.util.Map<Long, Integer> map =
                    instance.getCreatorFreeCallCountsMap();
            if (!map.containsKey((key))) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        public Builder putCreatorFreeCallCounts(
                long key,
                int value) {

            copyOnWrite();
            instance.getMutableCreatorFreeCallCountsMap().put(key, value);
            return this;
        }

        public Builder putAllCreatorFreeCallCounts(
                java.util.Map<Long, Integer> values) {
            copyOnWrite();
            instance.getMutableCreatorFreeCallCountsMap().putAll(values);
            return this;
        }

        /**
         * <code>bool use_receiver_balance = 25;</code>
         *
         * @return The useReceiverBalance.
         */
        @Override
        public boolean getUseReceiverBalance() {
            return instance.getUseReceiverBalance();
        }

        /**
         * <code>bool use_receiver_balance = 25;</code>
         *
         * @param value The useReceiverBalance to set.
         * @return This builder for chaining.
         */
        public Builder setUseReceiverBalance(boolean value) {
            copyOnWrite();
            instance.setUseReceiverBalance(value);
            return this;
        }

        /**
         * <code>bool use_receiver_balance = 25;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearUseReceiverBalance() {
            copyOnWrite();
            instance.clearUseReceiverBalance();
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UserStore();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "bitField0_",
                        "id_",
                        "username_",
                        "password_",
                        "email_",
                        "mobile_",
                        "name_",
                        "gender_",
                        "dateOfBirth_",
                        "externalId_",
                        "lastLoggedInAt_",
                        "isActive_",
                        "createdAt_",
                        "updatedAt_",
                        "followerCount_",
                        "followingCount_",
                        "userMeta_",
                        "userSetting_",
                        "roles_",
                        "ratePerMin_",
                        "isCallAlreadyDone_",
                        "freeCallCount_",
                        "allowToSeeOnlineUsers_",
                        "freeCallReceiversIds_",
                        "creatorFreeCallCounts_",
                        CreatorFreeCallCountsDefaultEntryHolder.defaultEntry,
                        "useReceiverBalance_",
                };
                String info =
                        "\u0000\u0019\u0000\u0001\u0001\u0019\u0019\u0001\u0002\u0000\u0001\u0002\u0002\u0208" +
                                "\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u0208\n\u0208" +
                                "\u000b\u0007\f\u0208\r\u0208\u000e\u0002\u000f\u0002\u0010\u1009\u0000\u0011" +
                                "\u1009\u0001\u0012\u021a\u0013\u1004\u0002\u0014\u0007\u0015\u0004\u0016\u0007\u0017%" +
                                "\u00182\u0019\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<UserStore> parser = PARSER;
                if (parser == null) {
                    synchronized (UserStore.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<UserStore>(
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

    private static final UserStore DEFAULT_INSTANCE;

    static {
        UserStore defaultInstance = new UserStore();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                UserStore.class, defaultInstance);
    }

    public static UserStore getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<UserStore> PARSER;

    public static com.google.protobuf.Parser<UserStore> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
