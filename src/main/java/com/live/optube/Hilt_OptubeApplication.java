package com.live.optube;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base that Hilt's processor would generate for the @HiltAndroidApp class, written by hand
 * because this build runs no annotation processing. It owns the application component
 * (DaggerOptubeApplication_HiltComponents_SingletonC), which every activity, fragment, view and
 * service component hangs from, and injects OptubeApplication at the start of onCreate.
 */
public abstract class Hilt_OptubeApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The component is built on the first generatedComponent() call, with this application as the
   * context that ApplicationContextModule provides.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerOptubeApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_OptubeApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((OptubeApplication_GeneratedInjector) generatedComponent()).injectOptubeApplication(UnsafeCasts.<OptubeApplication>unsafeCast(this));
    }
  }
}
