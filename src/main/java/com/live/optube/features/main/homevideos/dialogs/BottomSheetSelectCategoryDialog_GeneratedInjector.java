/*
 * Declares the method that injects dependencies into a BottomSheetSelectCategoryDialog instance.
 */
package com.live.optube.features.main.homevideos.dialogs;

public interface BottomSheetSelectCategoryDialog_GeneratedInjector {
  void injectBottomSheetSelectCategoryDialog(
      BottomSheetSelectCategoryDialog bottomSheetSelectCategoryDialog);
}
