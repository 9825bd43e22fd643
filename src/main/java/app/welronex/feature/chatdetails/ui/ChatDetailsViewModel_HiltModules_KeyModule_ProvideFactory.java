/*
 * Wraps KeyModule's marker as a Dagger factory. get() returns the boxed true from
 * KeyModule.provide(), and create() shares one stateless instance.
 */
package app.welronex.feature.chatdetails.ui;

import dagger.internal.Factory;

public final class ChatDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChatDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChatDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * This holder is initialized on first create(), so the single instance is built lazily and
     * without races.
     */
    private static final ChatDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChatDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
