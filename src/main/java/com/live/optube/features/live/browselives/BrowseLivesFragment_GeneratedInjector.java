package com.live.optube.features.live.browselives;

/**
 * FragmentC implements this; calling it fills the fragment's injected fields.
 */
public interface BrowseLivesFragment_GeneratedInjector {
  void injectBrowseLivesFragment(BrowseLivesFragment browseLivesFragment);
}
