/*
 * Registers LiveStreamViewModel with Hilt's view-model lookup in two parts. BindsModule maps the
 * class key to the view-model instance within ViewModelComponent, and KeyModule adds the same
 * class key to a key set within ActivityRetainedComponent.
 */
package app.welronex.feature.livestream.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LiveStreamViewModel_HiltModules {
  private LiveStreamViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This abstract binding has no body; Dagger supplies vm from the view model's own binding and
     * stores it under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LiveStreamViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LiveStreamViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LiveStreamViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is always true; only the class key under which it is stored carries meaning.
      return true;
    }
  }
}
