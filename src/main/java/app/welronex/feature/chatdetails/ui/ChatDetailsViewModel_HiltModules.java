/*
 * Registers ChatDetailsViewModel for Hilt's view model lookup through two modules that share one
 * class key. BindsModule, in the view model component, maps the key to the view model. KeyModule,
 * in the activity-retained component, adds the marker that tells Hilt this class is one it can
 * supply.
 */
package app.welronex.feature.chatdetails.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChatDetailsViewModel_HiltModules {
  private ChatDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger backs this entry with ChatDetailsViewModel's own binding, so its 24 dependencies come
     * through that view model's factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ChatDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ChatDetailsViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChatDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // A constant true that acts as a marker; a duplicate key in this map would stop the graph
      // from building.
      return true;
    }
  }
}
