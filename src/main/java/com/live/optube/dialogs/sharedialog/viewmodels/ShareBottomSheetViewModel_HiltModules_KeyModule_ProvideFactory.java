/*
 * Hands Dagger the ShareBottomSheetViewModel key string through one shared, stateless factory.
 * create returns that shared instance, and both get and the static provide return the module's
 * string after a null check that throws if the module yields null.
 */
package com.live.optube.dialogs.sharedialog.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ShareBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ShareBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ShareBottomSheetViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this holder class only once, when create first reads INSTANCE.
     */
    private static final ShareBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
