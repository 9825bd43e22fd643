package app.welronex.core.datastore;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;
import java.util.Map;

/**
 * Read-only view shared by the UserStore message and its builder, so fields can be read from
 * either without building. Unset scalar fields read as their defaults (0, false or empty string).
 * Only userMeta, userSetting and ratePerMin report presence through has methods.
 */
public interface UserStoreOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * @return The id.
   */
  long getId();

  /**
   * @return The externalId.
   */
  String getExternalId();
  /**
   * @return The bytes for externalId.
   */
  ByteString
      getExternalIdBytes();

  /**
   * @return The name.
   */
  String getName();
  /**
   * @return The bytes for name.
   */
  ByteString
      getNameBytes();

  /**
   * @return The username.
   */
  String getUsername();
  /**
   * @return The bytes for username.
   */
  ByteString
      getUsernameBytes();

  /**
   * @return The mobile.
   */
  String getMobile();
  /**
   * @return The bytes for mobile.
   */
  ByteString
      getMobileBytes();

  /**
   * @return The email.
   */
  String getEmail();
  /**
   * @return The bytes for email.
   */
  ByteString
      getEmailBytes();

  /**
   * @return The password.
   */
  String getPassword();
  /**
   * @return The bytes for password.
   */
  ByteString
      getPasswordBytes();

  /**
   * @return A list containing the roles.
   */
  List<String>
      getRolesList();
  /**
   * @return The count of roles.
   */
  int getRolesCount();
  /**
   * @param index The index of the element to return.
   * @return The roles at the given index.
   */
  String getRoles(int index);
  /**
   * @param index The index of the value to return.
   * @return The bytes of the roles at the given index.
   */
  ByteString
      getRolesBytes(int index);

  /**
   * @return Whether the userMeta field is set.
   */
  boolean hasUserMeta();
  /**
   * @return The userMeta.
   */
  app.welronex.core.datastore.UserMeta getUserMeta();

  /**
   * @return The isActive.
   */
  boolean getIsActive();

  /**
   * @return Whether the userSetting field is set.
   */
  boolean hasUserSetting();
  /**
   * @return The userSetting.
   */
  app.welronex.core.datastore.UserSetting getUserSetting();

  /**
   * @return Whether the ratePerMin field is set.
   */
  boolean hasRatePerMin();
  /**
   * @return The ratePerMin.
   */
  int getRatePerMin();

  /**
   * @return The followerCount.
   */
  long getFollowerCount();

  /**
   * @return The followingCount.
   */
  long getFollowingCount();

  /**
   * @return The useReceiverBalance.
   */
  boolean getUseReceiverBalance();

  /**
   * @return The lastLoggedInAt.
   */
  String getLastLoggedInAt();
  /**
   * @return The bytes for lastLoggedInAt.
   */
  ByteString
      getLastLoggedInAtBytes();

  /**
   * @return The dateOfBirth.
   */
  String getDateOfBirth();
  /**
   * @return The bytes for dateOfBirth.
   */
  ByteString
      getDateOfBirthBytes();

  /**
   * @return The gender.
   */
  String getGender();
  /**
   * @return The bytes for gender.
   */
  ByteString
      getGenderBytes();

  /**
   * @return The freeCallCount.
   */
  int getFreeCallCount();

  /**
   * @return The isCallAlreadyDone.
   */
  boolean getIsCallAlreadyDone();

  /**
   * @return A list containing the freeCallReceiversIds.
   */
  List<Long> getFreeCallReceiversIdsList();
  /**
   * @return The count of freeCallReceiversIds.
   */
  int getFreeCallReceiversIdsCount();
  /**
   * @param index The index of the element to return.
   * @return The freeCallReceiversIds at the given index.
   */
  long getFreeCallReceiversIds(int index);

  /**
   * Number of entries in the creatorFreeCallCounts map, which maps a long key to an int count.
   */
  int getCreatorFreeCallCountsCount();

  /**
   * True only if the key has an entry. Use this to tell an absent key from one stored with the
   * value 0.
   */
  boolean containsCreatorFreeCallCounts(
      long key);
  /**
   * Use {@link #getCreatorFreeCallCountsMap()} instead.
   */
  @Deprecated
  Map<Long, Integer>
  getCreatorFreeCallCounts();

  /**
   * Read-only view of the map. Changes have to go through the builder.
   */
  Map<Long, Integer>
  getCreatorFreeCallCountsMap();

  /**
   * Returns defaultValue when the key has no entry, so a missing key can be read as 0 without
   * calling contains first.
   */
  int getCreatorFreeCallCountsOrDefault(
      long key,
      int defaultValue);

  /**
   * Throws IllegalArgumentException when the key has no entry.
   */
  int getCreatorFreeCallCountsOrThrow(
      long key);

  /**
   * @return The createdAt.
   */
  String getCreatedAt();
  /**
   * @return The bytes for createdAt.
   */
  ByteString
      getCreatedAtBytes();

  /**
   * @return The updatedAt.
   */
  String getUpdatedAt();
  /**
   * @return The bytes for updatedAt.
   */
  ByteString
      getUpdatedAtBytes();

  /**
   * @return The allowToSeeOnlineUsers.
   */
  boolean getAllowToSeeOnlineUsers();
}
