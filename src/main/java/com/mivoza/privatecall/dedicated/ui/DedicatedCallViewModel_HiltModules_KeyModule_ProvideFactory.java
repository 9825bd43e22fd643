/*
 * Supplies the key-set entry for DedicatedCallViewModel as a boxed Boolean by delegating to
 * KeyModule.provide(), so get() always yields true. create() returns one shared instance held in a
 * nested class, which the JVM initializes on first use, making that lazy creation thread-safe
 * without locks.
 */
package com.mivoza.privatecall.dedicated.ui;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DedicatedCallViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DedicatedCallViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DedicatedCallViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DedicatedCallViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DedicatedCallViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
