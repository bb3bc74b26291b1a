package com.live.optube.features.main.posts.views;

import dagger.hilt.internal.UnsafeCasts;

/**
 * The base that Hilt's processor would generate for PostsFragmentGrid, written by hand because
 * this build runs no annotation processing. PostsFragmentGrid is the grid form of PostsFragment,
 * which is itself an entry point, so PostsFragment's Hilt base already attaches the fragment
 * component, wraps the context and hands out the ViewModel factory. This class only swaps the
 * injection for PostsFragmentGrid's own, which also fills the members PostsFragment declares.
 */
public abstract class Hilt_PostsFragmentGrid extends PostsFragment {
  private boolean injected = false;

  Hilt_PostsFragmentGrid() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PostsFragmentGrid_GeneratedInjector) this.generatedComponent()).injectPostsFragmentGrid(UnsafeCasts.<PostsFragmentGrid>unsafeCast(this));
    }
  }
}
