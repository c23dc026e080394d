/*
 * Registers OwnerManualViewModel with Hilt's view model maps, using a lazy class key in both.
 * BindsModule binds the instance into the view model map, and KeyModule adds a true entry to the
 * key set map.
 */
package com.evlenor.hellosuzuki.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OwnerManualViewModel_HiltModules {
  private OwnerManualViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(OwnerManualViewModel.class)
    public abstract ViewModel binds(OwnerManualViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(OwnerManualViewModel.class)
    public static boolean provide() {
      // Only the map key records the class; this value is a constant marker.
      return true;
    }
  }
}
