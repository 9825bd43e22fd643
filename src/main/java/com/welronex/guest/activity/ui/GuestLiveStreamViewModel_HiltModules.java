/*
 * Registers GuestLiveStreamViewModel with Hilt's view model lookup through two modules.
 * BindsModule, installed in the view model component, adds the view model to a map of ViewModel
 * bindings keyed by its class. KeyModule, installed in the activity-retained component, adds the
 * same class key with the value true to a key set. Private constructors keep all three classes
 * from being instantiated.
 */
package com.welronex.guest.activity.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GuestLiveStreamViewModel_HiltModules {

    @dagger.Module
    @InstallIn(ViewModelComponent.class)
    public static abstract class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(GuestLiveStreamViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(GuestLiveStreamViewModel guestLiveStreamViewModel);
    }

    @dagger.Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @LazyClassKey(GuestLiveStreamViewModel.class)
        @IntoMap
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }

    /**
     * The outer class only groups the two modules.
     */
    private GuestLiveStreamViewModel_HiltModules() {
    }
}
