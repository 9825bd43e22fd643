package app.welronex.core.datastore;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read view shared by UserFollowingStore and its Builder. An unset list reads as empty, never
 * null, and an unset sync_time reads as 0.
 */
public interface UserFollowingStoreOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <pre>
   * User IDs
   * </pre>
   *
   * <code>repeated int64 list = 1;</code>
   * @return A list containing the list.
   */
  List<Long> getListList();
  /**
   * <pre>
   * User IDs
   * </pre>
   *
   * <code>repeated int64 list = 1;</code>
   * @return The count of list.
   */
  int getListCount();
  /**
   * <pre>
   * User IDs
   * </pre>
   *
   * <code>repeated int64 list = 1;</code>
   * @param index The index of the element to return.
   * @return The list at the given index.
   */
  long getList(int index);

  /**
   * <code>int64 sync_time = 2;</code>
   * @return The syncTime.
   */
  long getSyncTime();
}
