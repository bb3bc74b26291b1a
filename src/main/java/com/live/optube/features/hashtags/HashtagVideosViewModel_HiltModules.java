/*
 * Registers HashtagVideosViewModel with Hilt's view model support: BindsModule puts the class into
 * a map keyed by its fully qualified name, and KeyModule adds the same name to a set of keys.
 */
package com.live.optube.features.hashtags;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HashtagVideosViewModel_HiltModules {
    private HashtagVideosViewModel_HiltModules() {
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @StringKey("com.live.optube.features.hashtags.HashtagVideosViewModel")
        public abstract ViewModel binds(HashtagVideosViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoSet
        public static String provide() {
            return "com.live.optube.features.hashtags.HashtagVideosViewModel";
        }
    }
}
