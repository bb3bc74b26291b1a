/*
 * Declares the method that injects dependencies into a SearchHashtagActivity instance.
 */
package com.live.optube.features.main.discovery.views;

public interface SearchHashtagActivity_GeneratedInjector {
  void injectSearchHashtagActivity(SearchHashtagActivity searchHashtagActivity);
}
