/*
 * Registers PhoneLoginViewModel with Hilt's view-model support through two map contributions keyed
 * by the same class.
 */
package app.welronex.feature.auth.phonelogin.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PhoneLoginViewModel_HiltModules {
  private PhoneLoginViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the injected view model, typed as ViewModel, to the map that Hilt's view-model factory
     * reads; LazyClassKey keys by class name, so the class is not loaded until the entry is looked
     * up.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PhoneLoginViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PhoneLoginViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PhoneLoginViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
