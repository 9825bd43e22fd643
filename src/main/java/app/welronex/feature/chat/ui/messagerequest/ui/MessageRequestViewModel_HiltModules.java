/*
 * Makes MessageRequestViewModel reachable through Hilt's view model map. BindsModule lives in the
 * view model component and maps the class key to the view model's binding. KeyModule lives in the
 * activity-retained component and puts a marker under the same key. Hilt checks that marker before
 * it asks the map.
 */
package app.welronex.feature.chat.ui.messagerequest.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MessageRequestViewModel_HiltModules {
  private MessageRequestViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The abstract method only declares the mapping: requests for this key get the view model
     * widened to ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MessageRequestViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MessageRequestViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MessageRequestViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key counts in the key set; the constant true carries no choice.
      return true;
    }
  }
}
