/*
 * Declares one method through which a component injects a PostCommentFragment.
 */
package com.live.optube.features.main.posts.views;

public interface PostCommentFragment_GeneratedInjector {
  void injectPostCommentFragment(PostCommentFragment postCommentFragment);
}
