/*
 * Declares one method through which a component injects a PostsHomeFragment.
 */
package com.live.optube.features.main.posts.views;

public interface PostsHomeFragment_GeneratedInjector {
  void injectPostsHomeFragment(PostsHomeFragment postsHomeFragment);
}
