/*
 * Exposes KeyModule's marker entry as a Dagger factory. get() boxes the true from
 * KeyModule.provide(), and create() hands out one shared instance because the factory holds no
 * state.
 */
package app.welronex.feature.chat.ui.messagerequest.ui;

import dagger.internal.Factory;

public final class MessageRequestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MessageRequestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegating keeps the module as the single source of the value.
    return MessageRequestViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MessageRequestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MessageRequestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
