/*
 * Registers AddBankAccountViewModel with Hilt through two nested Dagger modules. BindsModule,
 * installed in the view-model component, exposes the view model as a ViewModel in a map keyed by
 * its class. KeyModule, installed in the activity-retained component, adds the same class key to
 * the key set.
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

public final class AddBankAccountViewModel_HiltModules {
  private AddBankAccountViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddBankAccountViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddBankAccountViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddBankAccountViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant value carries no data; the key under which it is stored is what gets
      // registered.
      return true;
    }
  }
}
