/*
 * Declares the method that injects dependencies into a BottomSheetSelectHashTagsDialog instance.
 */
package com.live.optube.features.main.homevideos.dialogs;

public interface BottomSheetSelectHashTagsDialog_GeneratedInjector {
  void injectBottomSheetSelectHashTagsDialog(
      BottomSheetSelectHashTagsDialog bottomSheetSelectHashTagsDialog);
}
