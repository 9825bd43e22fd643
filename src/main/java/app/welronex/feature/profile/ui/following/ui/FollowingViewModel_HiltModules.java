/*
 * Registers FollowingViewModel with Hilt. BindsModule puts it into the ViewModelComponent's
 * class-keyed ViewModel map. KeyModule puts a true marker under the same key into the
 * ActivityRetainedComponent's key map, so both halves refer to one class key.
 */
package app.welronex.feature.profile.ui.following.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FollowingViewModel_HiltModules {
  private FollowingViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FollowingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FollowingViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true is only a marker value; the map key is what registers the class.
     */
    @Provides
    @IntoMap
    @LazyClassKey(FollowingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
