/*
 * Supplies the key-set entry for ReelFeedViewModel by delegating to KeyModule.provide, which
 * returns true. The factory holds no state, so one shared instance is created the first time
 * create touches the holder class.
 */
package com.welronex.reel.ui;

import dagger.internal.Factory;

public final class ReelFeedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    private static final class InstanceHolder {
        private static final ReelFeedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReelFeedViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    @Override // javax.inject.Provider
    public Boolean get() {
        // Boxes the primitive result into a Boolean for the Provider interface.
        return provide();
    }

    public static ReelFeedViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return ReelFeedViewModel_HiltModules.KeyModule.provide();
    }
}
