package com.live.optube.features.main.stories.views;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.live.optube.features.base.BaseMediaActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base that Hilt's processor would generate for AddStoryActivity, written by hand because this
 * build runs no annotation processing. It injects AddStoryActivity from ActivityC as soon as a
 * context is available, which is inside super.onCreate(), so injected members are set before the
 * subclass's onCreate body runs. It also hands out the Hilt ViewModel factory, so `by viewModels()`
 * builds the view models of ViewModelC.
 */
public abstract class Hilt_AddStoryActivity extends BaseMediaActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_AddStoryActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Created on first use. The lock keeps two threads from building two managers.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  // Private (Hilt generates it protected) so that it does not hide Koin's inject() extension,
  // which the subclass uses as a property delegate.
  private void inject() {
    if (!injected) {
      injected = true;
      ((AddStoryActivity_GeneratedInjector) this.generatedComponent()).injectAddStoryActivity(UnsafeCasts.<AddStoryActivity>unsafeCast(this));
    }
  }

  /**
   * Hilt view models come from the component; any other class falls back to the default factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
