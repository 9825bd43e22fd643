/*
 * Registers BlockedUsersViewModel with Hilt. BindsModule adds it to a class-keyed ViewModel map in
 * the ViewModel component, and KeyModule places that class key into a key set in the
 * activity-retained component.
 */
package app.welronex.feature.profile.ui.blocked_users.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BlockedUsersViewModel_HiltModules {
  private BlockedUsersViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BlockedUsersViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BlockedUsersViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns true as the map value for the class key. Being static, the method lets Dagger call
     * it without a KeyModule instance.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BlockedUsersViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
