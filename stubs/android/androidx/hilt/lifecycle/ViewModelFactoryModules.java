// Stand-in for androidx.hilt.lifecycle.ViewModelFactoryModules from
// androidx.hilt:hilt-lifecycle-viewmodel 1.0.0-alpha03 (an alpha library that no registry serves):
// the two Dagger modules that OptubeApplication_HiltComponents lists in ActivityC and FragmentC.
// They are empty: nothing is processed in this build, and the committed component code gets the
// Hilt ViewModel factory from hilt-android's DefaultViewModelFactories instead.
package androidx.hilt.lifecycle;

import dagger.Module;

public final class ViewModelFactoryModules {
  private ViewModelFactoryModules() {
  }

  @Module
  public abstract static class ActivityModule {
    private ActivityModule() {
    }
  }

  @Module
  public abstract static class FragmentModule {
    private FragmentModule() {
    }
  }
}
