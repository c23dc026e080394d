package com.evlenor.hellosuzuki.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the activity component injects AccessoriesActivity, in the form Hilt's
 * processor generates it.
 */
@OriginatingElement(topLevelClass = AccessoriesActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AccessoriesActivity_GeneratedInjector {
  void injectAccessoriesActivity(AccessoriesActivity activity);
}
