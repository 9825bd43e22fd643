/*
 * Ties NewMessageViewModel into Hilt's view model map with two modules keyed by the same class.
 * BindsModule, in the view model component, maps the key to the view model. KeyModule, in the
 * activity-retained component, adds the marker Hilt consults to know the class is one it can
 * build.
 */
package app.welronex.feature.chat.ui.newmessage.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NewMessageViewModel_HiltModules {
  private NewMessageViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Without this entry, Hilt's map would have no way to produce NewMessageViewModel for its key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NewMessageViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NewMessageViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NewMessageViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // A constant true; the map's keys, not its values, are what get read.
      return true;
    }
  }
}
