/*
 * Supplies KeyModule's constant true as a Dagger Factory of Boolean, and shares one instance
 * across every create() call.
 */
package com.evlenor.hellosuzuki.model;

import dagger.internal.Factory;

public final class OwnerManualViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OwnerManualViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OwnerManualViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder is initialised on the first create() call, so the single instance is built then
   * rather than when the outer class loads.
   */
  private static final class InstanceHolder {
    private static final OwnerManualViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OwnerManualViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
