/*
 * Makes RequestPayoutViewModel available through Hilt's view model lookup. BindsModule, in the
 * ViewModelComponent, binds the class key to the view model as a ViewModel. KeyModule, in the
 * ActivityRetainedComponent, registers the same key in the HiltViewModelMap key set.
 */
package app.welronex.feature.withdrawal.ui.redeem_diamonds.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RequestPayoutViewModel_HiltModules {
  /**
   * The private constructor stops the grouping class from being instantiated.
   */
  private RequestPayoutViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RequestPayoutViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RequestPayoutViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RequestPayoutViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value true is a marker; the key set only records which classes are present.
      return true;
    }
  }
}
