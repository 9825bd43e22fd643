/*
 * Registers BlockNewAccountsViewModel with Hilt using two modules. BindsModule, installed in the
 * ViewModel component, adds the ViewModel to a class-keyed map. KeyModule, installed in the
 * activity-retained component, adds the same class key to a key set.
 */
package app.welronex.feature.profile.ui.block_new_users.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BlockNewAccountsViewModel_HiltModules {
  private BlockNewAccountsViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds declares the mapping without a body, so the map entry reuses whichever binding
     * supplies BlockNewAccountsViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BlockNewAccountsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BlockNewAccountsViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BlockNewAccountsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
