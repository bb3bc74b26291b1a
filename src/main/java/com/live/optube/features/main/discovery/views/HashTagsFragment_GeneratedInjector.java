/*
 * Declares the method that injects dependencies into a HashTagsFragment instance.
 */
package com.live.optube.features.main.discovery.views;

public interface HashTagsFragment_GeneratedInjector {
  void injectHashTagsFragment(HashTagsFragment hashTagsFragment);
}
