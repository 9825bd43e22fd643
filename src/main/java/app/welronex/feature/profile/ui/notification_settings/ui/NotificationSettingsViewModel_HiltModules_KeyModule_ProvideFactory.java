/*
 * Supplies the key-set entry for NotificationSettingsViewModel as a Dagger factory. get and
 * provide both defer to KeyModule.provide. create always returns one shared instance, kept in a
 * nested holder class that the JVM initializes on first access.
 */
package app.welronex.feature.profile.ui.notification_settings.ui;

import dagger.internal.Factory;

public final class NotificationSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true to fit Factory<Boolean>.
    return provide();
  }

  public static NotificationSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NotificationSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final NotificationSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
