/*
 * Registers ReportProblemViewModel through two Dagger modules: BindsModule maps its fully
 * qualified class name to the view model in a ViewModel map, and KeyModule adds the same name to a
 * set of strings.
 */
package com.live.optube.features.settings.contactus.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ReportProblemViewModel_HiltModules {
  private ReportProblemViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The binding delegates to ReportProblemViewModel's own Dagger binding, so the map entry is
     * whatever that binding produces.
     */
    @Binds
    @IntoMap
    @StringKey("com.live.optube.features.settings.contactus.viewmodel.ReportProblemViewModel")
    public abstract ViewModel binds(ReportProblemViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.live.optube.features.settings.contactus.viewmodel.ReportProblemViewModel";
    }
  }
}
