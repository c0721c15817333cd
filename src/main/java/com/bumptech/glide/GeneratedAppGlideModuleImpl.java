package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dormevo.clean.desciption.app.MyYHGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Registers the app's Glide module: Glide looks this class up by name at its first use (what
 * Glide's annotation processor would generate for MyYHGlideModule).
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyYHGlideModule appGlideModule = new MyYHGlideModule();

    /**
     * Glide creates this class by reflection with a Context argument, so this constructor must
     * stay.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Delegating leaves the choice about manifest parsing to MyYHGlideModule.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // No manifest-declared modules are excluded.
        return Collections.emptySet();
    }
}
