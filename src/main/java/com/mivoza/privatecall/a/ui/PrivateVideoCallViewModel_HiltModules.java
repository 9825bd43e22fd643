/*
 * Registers PrivateVideoCallViewModel with Hilt through two nested modules. BindsModule, installed
 * in the view model component, puts the view model into Hilt's view model map under its class key,
 * so a lookup by that class yields this binding. KeyModule, installed in the activity-retained
 * component, adds the same class key to Hilt's key set, marking the class as one Hilt can supply.
 */
package com.mivoza.privatecall.a.ui;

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

public final class PrivateVideoCallViewModel_HiltModules {
  /**
   * The constructor is private because the outer class only groups the two modules and is never
   * instantiated.
   */
  private PrivateVideoCallViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PrivateVideoCallViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PrivateVideoCallViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PrivateVideoCallViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the class key in the key set matters here; the value true carries no
      // further meaning.
      return true;
    }
  }
}
