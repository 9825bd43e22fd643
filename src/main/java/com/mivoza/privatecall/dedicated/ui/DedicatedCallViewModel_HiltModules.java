/*
 * Registers DedicatedCallViewModel with Hilt through two modules keyed on the same class.
 * KeyModule, in the activity-retained component, adds the class to Hilt's key set so it is
 * recognized as injectable. BindsModule, in the ViewModel component, maps that class to the
 * concrete instance Hilt creates.
 */
package com.mivoza.privatecall.dedicated.ui;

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

public final class DedicatedCallViewModel_HiltModules {
  private DedicatedCallViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DedicatedCallViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value itself is not read; only the presence of the class key in the set matters.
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
    @LazyClassKey(DedicatedCallViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DedicatedCallViewModel vm);
  }
}
