/*
 * Declares the method that injects dependencies into a DiscoveryActivity instance.
 */
package com.live.optube.features.main.discovery.views;

public interface DiscoveryActivity_GeneratedInjector {
  void injectDiscoveryActivity(DiscoveryActivity discoveryActivity);
}
