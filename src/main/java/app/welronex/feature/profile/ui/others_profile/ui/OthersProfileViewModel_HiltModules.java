/*
 * Registers OthersProfileViewModel with Hilt through two nested modules. BindsModule places the
 * ViewModel in the class-keyed ViewModel map of the ViewModel component. KeyModule adds its class
 * to the key set of the activity-retained component, which is the parent of that component. The
 * private constructors keep all three classes from being instantiated.
 */
package app.welronex.feature.profile.ui.others_profile.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OthersProfileViewModel_HiltModules {
  private OthersProfileViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OthersProfileViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OthersProfileViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OthersProfileViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
