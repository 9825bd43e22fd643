/*
 * Registers AddUpiViewModel with Hilt through two nested Dagger modules. BindsModule, in the
 * view-model component, exposes the view model as a ViewModel in a map keyed by its class.
 * KeyModule, in the activity-retained component, adds the same class key to the key set.
 */
package app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddUpiViewModel_HiltModules {
  private AddUpiViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddUpiViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddUpiViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddUpiViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The returned true only fills the value slot; registration rests on the key.
      return true;
    }
  }
}
