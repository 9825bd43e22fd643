/*
 * Supplies the Boolean key-set entry for PrivateVideoCallViewModel by delegating to
 * KeyModule.provide. A nested holder class keeps the single shared factory instance.
 */
package com.mivoza.privatecall.a.ui;

import dagger.internal.Factory;

public final class PrivateVideoCallViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide(), so every call returns Boolean.TRUE.
    return provide();
  }

  public static PrivateVideoCallViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance every time. The JVM initializes the holder class the first time it
    // is accessed here, so the instance is built lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PrivateVideoCallViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PrivateVideoCallViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrivateVideoCallViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
