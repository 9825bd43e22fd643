/*
 * Holder class that cannot be instantiated; its single static method adds nothing to the given
 * registry.
 */
package app.welronex.core.datastore;

import com.google.protobuf.ExtensionRegistryLite;

public final class UserFollowingStoreOuterClass {
  private UserFollowingStoreOuterClass() {
  }


  /**
   * The body is empty, so calling this with any registry, including null, has no effect.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
