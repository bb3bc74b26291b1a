package com.live.optube.services;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base that Hilt's processor would generate for UploadChatMediaService, written by hand because
 * this build runs no annotation processing. onCreate injects UploadChatMediaService from ServiceC
 * before the subclass's own onCreate code runs.
 */
public abstract class Hilt_UploadChatMediaService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((UploadChatMediaService_GeneratedInjector) this.generatedComponent()).injectUploadChatMediaService(UnsafeCasts.<UploadChatMediaService>unsafeCast(this));
    }
  }
}
