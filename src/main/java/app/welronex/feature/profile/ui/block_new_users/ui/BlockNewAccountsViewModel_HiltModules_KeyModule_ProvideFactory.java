/*
 * Dagger factory for BlockNewAccountsViewModel's key-set entry. get and the static provide both
 * return the true from KeyModule.provide, and create returns one shared instance that the holder
 * class builds on first use.
 */
package app.welronex.feature.profile.ui.block_new_users.ui;

import dagger.internal.Factory;

public final class BlockNewAccountsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BlockNewAccountsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BlockNewAccountsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BlockNewAccountsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlockNewAccountsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
