/*
 * Registers ReportViewModel through two Dagger modules. BindsModule puts the view model into a map
 * of ViewModel keyed by a string. KeyModule adds the same string to a set of strings.
 */
package com.live.optube.dialogs.report;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

// Hilt multibinding modules for ReportViewModel.
public final class ReportViewModel_HiltModules {
    /**
     * The private constructor stops anyone from creating an instance of this class, which only
     * holds the nested modules.
     */
    private ReportViewModel_HiltModules() {}

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {}

        /**
         * This map key and the string that KeyModule returns are the same fully qualified class
         * name. They must stay identical so that the set entry and the map entry refer to the same
         * ViewModel.
         */
        @Binds
        @IntoMap
        @StringKey("com.live.optube.dialogs.report.ReportViewModel")
        public abstract ViewModel binds(ReportViewModel viewModel);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {}

        @Provides
        @IntoSet
        public static String provide() {
            return "com.live.optube.dialogs.report.ReportViewModel";
        }
    }
}
