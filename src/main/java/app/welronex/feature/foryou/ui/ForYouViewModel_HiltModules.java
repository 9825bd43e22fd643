/*
 * Registers ForYouViewModel with Hilt's ViewModel lookup through two Dagger modules. One binds the
 * instance into the class-keyed ViewModel map, and the other adds its key to the key set.
 */
package app.welronex.feature.foryou.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ForYouViewModel_HiltModules {
  private ForYouViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * A ViewModelComponent request for this class key yields the injected ForYouViewModel, upcast
     * to ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ForYouViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ForYouViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ForYouViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Returns true, so the activity-retained key set gains an entry under this class key.
      return true;
    }
  }
}
