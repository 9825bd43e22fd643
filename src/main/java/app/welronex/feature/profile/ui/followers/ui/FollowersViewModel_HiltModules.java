/*
 * Registers FollowersViewModel with Hilt in two halves. BindsModule adds the view model to the
 * ViewModelComponent's map of ViewModel entries keyed by class. KeyModule adds a true marker under
 * the same class key in the ActivityRetainedComponent's key map.
 */
package app.welronex.feature.profile.ui.followers.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FollowersViewModel_HiltModules {
  private FollowersViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FollowersViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FollowersViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean carries no information of its own; only the presence of this key marks the class
     * as a Hilt view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(FollowersViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
