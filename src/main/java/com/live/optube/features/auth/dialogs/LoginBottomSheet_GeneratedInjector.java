/*
 * Declares the entry point Hilt calls to fill LoginBottomSheet's injected fields.
 */
package com.live.optube.features.auth.dialogs;

public interface LoginBottomSheet_GeneratedInjector {
  void injectLoginBottomSheet(LoginBottomSheet loginBottomSheet);
}
