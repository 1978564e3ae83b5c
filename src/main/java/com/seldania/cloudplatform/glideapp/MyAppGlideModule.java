/*
 * Empty annotated module that lets Glide's annotation processor generate the app's typed request
 * API.
 */
package com.seldania.cloudplatform.glideapp;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {}
