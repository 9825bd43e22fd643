/*
 * Supplies the extension registration hook, and registerAllExtensions adds nothing to the
 * registry.
 */
package app.welronex.core.datastore;

import com.google.protobuf.ExtensionRegistryLite;

public final class UserStoreOuterClass {
  private UserStoreOuterClass() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
