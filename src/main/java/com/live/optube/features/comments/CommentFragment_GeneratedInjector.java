/*
 * Declares one method through which a comment fragment receives its injected dependencies.
 */
package com.live.optube.features.comments;

public interface CommentFragment_GeneratedInjector {
  void injectCommentFragment(CommentFragment commentFragment);
}
