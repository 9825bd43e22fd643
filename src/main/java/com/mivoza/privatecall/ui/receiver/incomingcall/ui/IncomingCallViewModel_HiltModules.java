/*
 * Registers IncomingCallViewModel with Hilt through two modules keyed on the same class.
 * KeyModule, in the activity-retained component, places the class in Hilt's key set so it is
 * treated as injectable. BindsModule, in the ViewModel component, maps that class key to the
 * IncomingCallViewModel instance Hilt builds.
 */
package com.mivoza.privatecall.ui.receiver.incomingcall.ui;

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

public final class IncomingCallViewModel_HiltModules {
  private IncomingCallViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(IncomingCallViewModel.class)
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
    @LazyClassKey(IncomingCallViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(IncomingCallViewModel vm);
  }
}
