/*
 * Glide app module whose empty body keeps Glide's default settings.
 */
package com.evlenor.hellosuzuki;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
}
