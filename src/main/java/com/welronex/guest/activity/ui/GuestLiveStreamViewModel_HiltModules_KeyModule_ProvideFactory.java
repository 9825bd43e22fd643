/*
 * Supplies the key-set entry for GuestLiveStreamViewModel by delegating to KeyModule.provide,
 * which returns true. The factory has no state, so one instance is shared, created the first time
 * create touches the holder class.
 */
package com.welronex.guest.activity.ui;

import dagger.internal.Factory;

public final class GuestLiveStreamViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    private static final class InstanceHolder {
        private static final GuestLiveStreamViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GuestLiveStreamViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    @Override // javax.inject.Provider
    public Boolean get() {
        // Boxes the primitive result into a Boolean to satisfy the Provider interface.
        return provide();
    }

    public static GuestLiveStreamViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return GuestLiveStreamViewModel_HiltModules.KeyModule.provide();
    }
}
