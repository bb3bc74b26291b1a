/*
 * Declares one method through which a component injects a PostsFragment.
 */
package com.live.optube.features.main.posts.views;

public interface PostsFragment_GeneratedInjector {
  void injectPostsFragment(PostsFragment postsFragment);
}
