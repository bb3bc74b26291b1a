package com.live.optube.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base that Hilt's processor would generate for VideoRecyclerView, written by hand because this
 * build runs no annotation processing. Each constructor injects VideoRecyclerView from ViewC right
 * after super, so injected members are ready in the subclass's init. The view must be created with
 * the context of a Hilt activity or fragment (its inflater).
 */
public abstract class Hilt_VideoRecyclerView extends RecyclerView implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  Hilt_VideoRecyclerView(Context context) {
    super(context);
    inject();
  }

  Hilt_VideoRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  Hilt_VideoRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * false: the view is not @WithFragmentBindings, so its component is a child of ActivityC even
   * inside a fragment.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((VideoRecyclerView_GeneratedInjector) this.generatedComponent()).injectVideoRecyclerView(UnsafeCasts.<VideoRecyclerView>unsafeCast(this));
    }
  }
}
