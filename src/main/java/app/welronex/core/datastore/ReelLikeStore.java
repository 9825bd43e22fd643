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
import java.util.Objects;

public final class ReelLikeStore extends
    GeneratedMessageLite<ReelLikeStore, ReelLikeStore.Builder> implements
    ReelLikeStoreOrBuilder {
  private ReelLikeStore() {
    likedMediaIds_ = emptyProtobufList();
  }
  public static final int LIKED_MEDIA_IDS_FIELD_NUMBER = 1;
  private Internal.ProtobufList<String> likedMediaIds_;
  /**
   * <pre>
   * Liked reels media codes
   * </pre>
   *
   * <code>repeated string liked_media_ids = 1;</code>
   * @return A list containing the likedMediaIds.
   */
  @Override
  public List<String>
      getLikedMediaIdsList() {
    return likedMediaIds_;
  }
  /**
   * <pre>
   * Liked reels media codes
   * </pre>
   *
   * <code>repeated string liked_media_ids = 1;</code>
   * @return The count of likedMediaIds.
   */
  @Override
  public int getLikedMediaIdsCount() {
    return likedMediaIds_.size();
  }
  /**
   * <pre>
   * Liked reels media codes
   * </pre>
   *
   * <code>repeated string liked_media_ids = 1;</code>
   * @param index The index of the element to return.
   * @return The likedMediaIds at the given index.
   */
  @Override
  public String getLikedMediaIds(int index) {
    return likedMediaIds_.get(index);
  }
  /**
   * <pre>
   * Liked reels media codes
   * </pre>
   *
   * <code>repeated string liked_media_ids = 1;</code>
   * @param index The index of the value to return.
   * @return The bytes of the likedMediaIds at the given index.
   */
  @Override
  public ByteString
      getLikedMediaIdsBytes(int index) {
    return ByteString.copyFromUtf8(likedMediaIds_.get(index));
  }
  private void ensureLikedMediaIdsIsMutable() {
    Internal.ProtobufList<String> tmp = likedMediaIds_;
    if (!tmp.isModifiable()) {
      likedMediaIds_ =
          GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  /**
   * <pre>
   * Liked reels media codes
   * </pre>
   *
   * <code>repeated string liked_media_ids = 1;</code>
   * @param index The index to set the value at.
   * @param value The likedMediaIds to set.
   */
  private void setLikedMediaIds(
      int index,
      String value) {
    Objects.requireNonNull(value);
    ensureLikedMediaIdsIsMutable();
    likedMediaIds_.set(index, value);
  }
  /**
   * <pre>
   * Liked reels media codes
   * </pre>
   *
   * <code>repeated string liked_media_ids = 1;</code>
   * @param value The likedMediaIds to add.
   */
  private void addLikedMediaIds(
      String value) {
    Objects.requireNonNull(value);
    ensureLikedMediaIdsIsMutable();
    likedMediaIds_.add(value);
  }
  /**
   * <pre>
   * Liked reels media codes
   * </pre>
   *
   * <code>repeated string liked_media_ids = 1;</code>
   * @param values The likedMediaIds to add.
   */
  private void addAllLikedMediaIds(
      Iterable<String> values) {
    ensureLikedMediaIdsIsMutable();
    AbstractMessageLite.addAll(
        values, likedMediaIds_);
  }
  /**
   * <pre>
   * Liked reels media codes
   * </pre>
   *
   * <code>repeated string liked_media_ids = 1;</code>
   */
  private void clearLikedMediaIds() {
    likedMediaIds_ = emptyProtobufList();
  }
  /**
   * <pre>
   * Liked reels media codes
   * </pre>
   *
   * <code>repeated string liked_media_ids = 1;</code>
   * @param value The bytes of the likedMediaIds to add.
   */
  private void addLikedMediaIdsBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    ensureLikedMediaIdsIsMutable();
    likedMediaIds_.add(value.toStringUtf8());
  }

  public static ReelLikeStore parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ReelLikeStore parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ReelLikeStore parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ReelLikeStore parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ReelLikeStore parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ReelLikeStore parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ReelLikeStore parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ReelLikeStore parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ReelLikeStore parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ReelLikeStore parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ReelLikeStore parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ReelLikeStore parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(ReelLikeStore prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
          ReelLikeStore, Builder> implements
      ReelLikeStoreOrBuilder {
    // Construct using app.welronex.core.datastore.ReelLikeStore.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * Liked reels media codes
     * </pre>
     *
     * <code>repeated string liked_media_ids = 1;</code>
     * @return A list containing the likedMediaIds.
     */
    @Override
    public List<String>
        getLikedMediaIdsList() {
      return Collections.unmodifiableList(
          instance.getLikedMediaIdsList());
    }
    /**
     * <pre>
     * Liked reels media codes
     * </pre>
     *
     * <code>repeated string liked_media_ids = 1;</code>
     * @return The count of likedMediaIds.
     */
    @Override
    public int getLikedMediaIdsCount() {
      return instance.getLikedMediaIdsCount();
    }/**
     * <pre>
     * Liked reels media codes
     * </pre>
     *
     * <code>repeated string liked_media_ids = 1;</code>
     * @param index The index of the element to return.
     * @return The likedMediaIds at the given index.
     */
    @Override
    public String getLikedMediaIds(int index) {
      return instance.getLikedMediaIds(index);
    }
    /**
     * <pre>
     * Liked reels media codes
     * </pre>
     *
     * <code>repeated string liked_media_ids = 1;</code>
     * @param index The index of the value to return.
     * @return The bytes of the likedMediaIds at the given index.
     */
    @Override
    public ByteString
        getLikedMediaIdsBytes(int index) {
      return instance.getLikedMediaIdsBytes(index);
    }
    /**
     * <pre>
     * Liked reels media codes
     * </pre>
     *
     * <code>repeated string liked_media_ids = 1;</code>
     * @param index The index to set the value at.
     * @param value The likedMediaIds to set.
     * @return This builder for chaining.
     */
    public Builder setLikedMediaIds(
        int index,
        String value) {
      copyOnWrite();
      instance.setLikedMediaIds(index, value);
      return this;
    }
    /**
     * <pre>
     * Liked reels media codes
     * </pre>
     *
     * <code>repeated string liked_media_ids = 1;</code>
     * @param value The likedMediaIds to add.
     * @return This builder for chaining.
     */
    public Builder addLikedMediaIds(
        String value) {
      copyOnWrite();
      instance.addLikedMediaIds(value);
      return this;
    }
    /**
     * <pre>
     * Liked reels media codes
     * </pre>
     *
     * <code>repeated string liked_media_ids = 1;</code>
     * @param values The likedMediaIds to add.
     * @return This builder for chaining.
     */
    public Builder addAllLikedMediaIds(
        Iterable<String> values) {
      copyOnWrite();
      instance.addAllLikedMediaIds(values);
      return this;
    }
    /**
     * <pre>
     * Liked reels media codes
     * </pre>
     *
     * <code>repeated string liked_media_ids = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearLikedMediaIds() {
      copyOnWrite();
      instance.clearLikedMediaIds();
      return this;
    }
    /**
     * <pre>
     * Liked reels media codes
     * </pre>
     *
     * <code>repeated string liked_media_ids = 1;</code>
     * @param value The bytes of the likedMediaIds to add.
     * @return This builder for chaining.
     */
    public Builder addLikedMediaIdsBytes(
        ByteString value) {
      copyOnWrite();
      instance.addLikedMediaIdsBytes(value);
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
        return new ReelLikeStore();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "likedMediaIds_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u021a";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ReelLikeStore> parser = PARSER;
        if (parser == null) {
          synchronized (ReelLikeStore.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ReelLikeStore>(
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


  private static final ReelLikeStore DEFAULT_INSTANCE;
  static {
    ReelLikeStore defaultInstance = new ReelLikeStore();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      ReelLikeStore.class, defaultInstance);
  }

  public static ReelLikeStore getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ReelLikeStore> PARSER;

  public static com.google.protobuf.Parser<ReelLikeStore> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
