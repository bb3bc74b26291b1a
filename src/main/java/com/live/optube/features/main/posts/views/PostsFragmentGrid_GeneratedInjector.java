/*
 * Declares one method through which a component injects a PostsFragmentGrid.
 */
package com.live.optube.features.main.posts.views;

public interface PostsFragmentGrid_GeneratedInjector {
  void injectPostsFragmentGrid(PostsFragmentGrid postsFragmentGrid);
}
