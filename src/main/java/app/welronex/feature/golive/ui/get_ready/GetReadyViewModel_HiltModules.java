/*
 * Registers GetReadyViewModel with Hilt through two modules. BindsModule puts the view model into
 * the ViewModelComponent's ViewModel map under its class key. KeyModule, in
 * ActivityRetainedComponent, adds that same class key to the view-model key set.
 */
package app.welronex.feature.golive.ui.get_ready;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GetReadyViewModel_HiltModules {
  private GetReadyViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as a ViewModel map entry, keyed lazily by class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(GetReadyViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(GetReadyViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GetReadyViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant true is only the entry's value.
      return true;
    }
  }
}
