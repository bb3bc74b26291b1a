/*
 * Lets the dependency graph inject fields into a SplashActivity instance.
 */
package com.live.optube.features.splash;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
