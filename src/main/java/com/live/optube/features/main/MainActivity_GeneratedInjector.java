/*
 * Declares one method through which a MainActivity instance receives its injected dependencies.
 */
package com.live.optube.features.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
