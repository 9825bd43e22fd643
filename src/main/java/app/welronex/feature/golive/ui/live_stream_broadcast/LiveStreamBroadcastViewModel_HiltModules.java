/*
 * Registers LiveStreamBroadcastViewModel with Hilt's view model lookup through two Dagger modules
 * keyed by the same class. KeyModule, installed in the activity-retained component, adds the class
 * to the key set. BindsModule, installed in the view model component, maps that key to the
 * injected instance. Both must name the same class for the lookup to match.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LiveStreamBroadcastViewModel_HiltModules {
    /**
     * Private constructor; the class only groups the two nested modules and is never instantiated.
     */
    private LiveStreamBroadcastViewModel_HiltModules() {
    }

    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(LiveStreamBroadcastViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(LiveStreamBroadcastViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(LiveStreamBroadcastViewModel vm);
    }
}
