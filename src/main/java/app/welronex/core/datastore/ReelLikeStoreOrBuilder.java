package app.welronex.core.datastore;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read view shared by ReelLikeStore and its Builder. An unset field reads as an empty list, never
 * null. Through the Builder the list is an unmodifiable view, so changes must go through the
 * Builder's add, set or clear methods.
 */
public interface ReelLikeStoreOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <pre>
   * Liked reels media codes
   * </pre>
   *
   * <code>repeated string liked_media_ids = 1;</code>
   * @return A list containing the likedMediaIds.
   */
  List<String>
      getLikedMediaIdsList();
  /**
   * <pre>
   * Liked reels media codes
   * </pre>
   *
   * <code>repeated string liked_media_ids = 1;</code>
   * @return The count of likedMediaIds.
   */
  int getLikedMediaIdsCount();
  /**
   * <pre>
   * Liked reels media codes
   * </pre>
   *
   * <code>repeated string liked_media_ids = 1;</code>
   * @param index The index of the element to return.
   * @return The likedMediaIds at the given index.
   */
  String getLikedMediaIds(int index);
  /**
   * <pre>
   * Liked reels media codes
   * </pre>
   *
   * <code>repeated string liked_media_ids = 1;</code>
   * @param index The index of the value to return.
   * @return The bytes of the likedMediaIds at the given index.
   */
  ByteString
      getLikedMediaIdsBytes(int index);
}
