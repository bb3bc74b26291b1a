/*
 * Declares one method through which a component injects a MyPostsActivity.
 */
package com.live.optube.features.main.posts.views;

public interface MyPostsActivity_GeneratedInjector {
  void injectMyPostsActivity(MyPostsActivity myPostsActivity);
}
