/*
 * Declares one method through which a component injects a PostDetailsActivity.
 */
package com.live.optube.features.main.posts.views;

public interface PostDetailsActivity_GeneratedInjector {
  void injectPostDetailsActivity(PostDetailsActivity postDetailsActivity);
}
