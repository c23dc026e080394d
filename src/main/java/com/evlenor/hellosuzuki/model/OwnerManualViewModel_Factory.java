/*
 * Builds OwnerManualViewModel instances for Dagger. Each get() call pulls a Context from the held
 * provider and passes it to the view model's constructor, so every call creates a new view model.
 */
package com.evlenor.hellosuzuki.model;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OwnerManualViewModel_Factory implements Factory<OwnerManualViewModel> {
  private final Provider<Context> contextProvider;

  public OwnerManualViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OwnerManualViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static OwnerManualViewModel_Factory create(Provider<Context> contextProvider) {
    return new OwnerManualViewModel_Factory(contextProvider);
  }

  /**
   * Creates the view model directly from a Context that is already in hand.
   */
  public static OwnerManualViewModel newInstance(Context context) {
    return new OwnerManualViewModel(context);
  }
}
