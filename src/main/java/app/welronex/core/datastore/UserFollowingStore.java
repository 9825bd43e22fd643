package app.welronex.core.datastore;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class UserFollowingStore extends
    GeneratedMessageLite<UserFollowingStore, UserFollowingStore.Builder> implements
    UserFollowingStoreOrBuilder {
  private UserFollowingStore() {
    list_ = emptyLongList();
  }
  public static final int LIST_FIELD_NUMBER = 1;
  private Internal.LongList list_;
  /**
   * <pre>
   * User IDs
   * </pre>
   *
   * <code>repeated int64 list = 1;</code>
   * @return A list containing the list.
   */
  @Override
  public List<Long>
      getListList() {
    return list_;
  }
  /**
   * <pre>
   * User IDs
   * </pre>
   *
   * <code>repeated int64 list = 1;</code>
   * @return The count of list.
   */
  @Override
  public int getListCount() {
    return list_.size();
  }
  /**
   * <pre>
   * User IDs
   * </pre>
   *
   * <code>repeated int64 list = 1;</code>
   * @param index The index of the element to return.
   * @return The list at the given index.
   */
  @Override
  public long getList(int index) {
    return list_.getLong(index);
  }
  private int listMemoizedSerializedSize = -1;
  private void ensureListIsMutable() {
    Internal.LongList tmp = list_;
    if (!tmp.isModifiable()) {
      list_ =
          GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  /**
   * <pre>
   * User IDs
   * </pre>
   *
   * <code>repeated int64 list = 1;</code>
   * @param index The index to set the value at.
   * @param value The list to set.
   */
  private void setList(
      int index,
      long value) {
    ensureListIsMutable();
    list_.setLong(index, value);
  }
  /**
   * <pre>
   * User IDs
   * </pre>
   *
   * <code>repeated int64 list = 1;</code>
   * @param value The list to add.
   */
  private void addList(long value) {
    ensureListIsMutable();
    list_.addLong(value);
  }
  /**
   * <pre>
   * User IDs
   * </pre>
   *
   * <code>repeated int64 list = 1;</code>
   * @param values The list to add.
   */
  private void addAllList(
      Iterable<? extends Long> values) {
    ensureListIsMutable();
    AbstractMessageLite.addAll(
        values, list_);
  }
  /**
   * <pre>
   * User IDs
   * </pre>
   *
   * <code>repeated int64 list = 1;</code>
   */
  private void clearList() {
    list_ = emptyLongList();
  }

  public static final int SYNC_TIME_FIELD_NUMBER = 2;
  private long syncTime_;
  /**
   * <code>int64 sync_time = 2;</code>
   * @return The syncTime.
   */
  @Override
  public long getSyncTime() {
    return syncTime_;
  }
  /**
   * <code>int64 sync_time = 2;</code>
   * @param value The syncTime to set.
   */
  private void setSyncTime(long value) {

    syncTime_ = value;
  }
  /**
   * <code>int64 sync_time = 2;</code>
   */
  private void clearSyncTime() {

    syncTime_ = 0L;
  }

  public static UserFollowingStore parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static UserFollowingStore parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UserFollowingStore parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static UserFollowingStore parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UserFollowingStore parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static UserFollowingStore parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UserFollowingStore parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static UserFollowingStore parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static UserFollowingStore parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static UserFollowingStore parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static UserFollowingStore parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static UserFollowingStore parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(UserFollowingStore prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
          UserFollowingStore, Builder> implements
      UserFollowingStoreOrBuilder {
    // Construct using UserFollowingStore.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * User IDs
     * </pre>
     *
     * <code>repeated int64 list = 1;</code>
     * @return A list containing the list.
     */
    @Override
    public List<Long>
        getListList() {
      return Collections.unmodifiableList(
          instance.getListList());
    }
    /**
     * <pre>
     * User IDs
     * </pre>
     *
     * <code>repeated int64 list = 1;</code>
     * @return The count of list.
     */
    @Override
    public int getListCount() {
      return instance.getListCount();
    }/**
     * <pre>
     * User IDs
     * </pre>
     *
     * <code>repeated int64 list = 1;</code>
     * @param index The index of the element to return.
     * @return The list at the given index.
     */
    @Override
    public long getList(int index) {
      return instance.getList(index);
    }
    /**
     * <pre>
     * User IDs
     * </pre>
     *
     * <code>repeated int64 list = 1;</code>
     * @param index The index to set the value at.
     * @param value The list to set.
     * @return This builder for chaining.
     */
    public Builder setList(
        int index,
        long value) {
      copyOnWrite();
      instance.setList(index, value);
      return this;
    }
    /**
     * <pre>
     * User IDs
     * </pre>
     *
     * <code>repeated int64 list = 1;</code>
     * @param value The list to add.
     * @return This builder for chaining.
     */
    public Builder addList(long value) {
      copyOnWrite();
      instance.addList(value);
      return this;
    }
    /**
     * <pre>
     * User IDs
     * </pre>
     *
     * <code>repeated int64 list = 1;</code>
     * @param values The list to add.
     * @return This builder for chaining.
     */
    public Builder addAllList(
        Iterable<? extends Long> values) {
      copyOnWrite();
      instance.addAllList(values);
      return this;
    }
    /**
     * <pre>
     * User IDs
     * </pre>
     *
     * <code>repeated int64 list = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearList() {
      copyOnWrite();
      instance.clearList();
      return this;
    }

    /**
     * <code>int64 sync_time = 2;</code>
     * @return The syncTime.
     */
    @Override
    public long getSyncTime() {
      return instance.getSyncTime();
    }
    /**
     * <code>int64 sync_time = 2;</code>
     * @param value The syncTime to set.
     * @return This builder for chaining.
     */
    public Builder setSyncTime(long value) {
      copyOnWrite();
      instance.setSyncTime(value);
      return this;
    }
    /**
     * <code>int64 sync_time = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearSyncTime() {
      copyOnWrite();
      instance.clearSyncTime();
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
        return new UserFollowingStore();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "list_",
            "syncTime_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001%\u0002\u0002" +
              "";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<UserFollowingStore> parser = PARSER;
        if (parser == null) {
          synchronized (UserFollowingStore.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<UserFollowingStore>(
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


  private static final UserFollowingStore DEFAULT_INSTANCE;
  static {
    UserFollowingStore defaultInstance = new UserFollowingStore();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      UserFollowingStore.class, defaultInstance);
  }

  public static UserFollowingStore getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<UserFollowingStore> PARSER;

  public static com.google.protobuf.Parser<UserFollowingStore> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
