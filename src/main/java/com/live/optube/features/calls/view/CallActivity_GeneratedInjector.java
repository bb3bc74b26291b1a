/*
 * Interface with one method that takes a CallActivity so its dependencies can be injected.
 */
package com.live.optube.features.calls.view;

public interface CallActivity_GeneratedInjector {
  void injectCallActivity(CallActivity callActivity);
}
