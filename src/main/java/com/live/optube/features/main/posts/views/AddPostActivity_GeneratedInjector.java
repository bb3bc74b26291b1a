/*
 * Declares one method through which a component injects an AddPostActivity.
 */
package com.live.optube.features.main.posts.views;

public interface AddPostActivity_GeneratedInjector {
  void injectAddPostActivity(AddPostActivity addPostActivity);
}
