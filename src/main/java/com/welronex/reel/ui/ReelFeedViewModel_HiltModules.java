/*
 * Registers ReelFeedViewModel with Hilt's view model lookup through two modules. BindsModule,
 * installed in the view model component, binds the view model into a map of ViewModel entries
 * keyed by its class. KeyModule, installed in the activity-retained component, adds the same class
 * key to a key set with the value true. Private constructors keep all three classes from being
 * instantiated.
 */
package com.welronex.reel.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReelFeedViewModel_HiltModules {

    @dagger.Module
    @InstallIn(ViewModelComponent.class)
    public static abstract class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(ReelFeedViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(ReelFeedViewModel reelFeedViewModel);
    }

    @dagger.Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @LazyClassKey(ReelFeedViewModel.class)
        @IntoMap
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            // The value is fixed; the entry exists to record the class key in the set.
            return true;
        }
    }

    private ReelFeedViewModel_HiltModules() {
    }
}
