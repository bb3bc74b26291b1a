/*
 * Declares one method through which a component injects a PostLikersBottomSheet.
 */
package com.live.optube.features.main.posts.dialogs;

public interface PostLikersBottomSheet_GeneratedInjector {
  void injectPostLikersBottomSheet(PostLikersBottomSheet postLikersBottomSheet);
}
