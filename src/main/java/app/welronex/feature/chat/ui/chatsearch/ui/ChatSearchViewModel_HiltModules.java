/*
 * Registers ChatSearchViewModel for Hilt's view model lookup through two Dagger modules that share
 * one class key. BindsModule adds the view model to the map Hilt reads when it constructs view
 * models. KeyModule adds a true marker under the same key, so the class is listed as a Hilt view
 * model.
 */
package app.welronex.feature.chat.ui.chatsearch.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChatSearchViewModel_HiltModules {
  private ChatSearchViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed: Dagger serves this map entry from ChatSearchViewModel's own binding,
     * typed up to ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ChatSearchViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ChatSearchViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChatSearchViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The entry works as a marker, so the value is a fixed true; a second contribution under
      // this key would fail the graph build.
      return true;
    }
  }
}
