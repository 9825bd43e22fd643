/*
 * Registers GetAllPaymentMethodViewModel with Hilt's view model lookup through two modules that
 * use the same class key. BindsModule, in the ViewModelComponent, maps the key to the view model
 * as a ViewModel. KeyModule, in the ActivityRetainedComponent, adds the key to the
 * HiltViewModelMap key set. The key set marks the class as one Hilt can build.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GetAllPaymentMethodViewModel_HiltModules {
  /**
   * The constructor is private, so the outer class is never instantiated; it only groups the two
   * modules.
   */
  private GetAllPaymentMethodViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GetAllPaymentMethodViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(GetAllPaymentMethodViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GetAllPaymentMethodViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the set matters; the value is a constant marker.
      return true;
    }
  }
}
