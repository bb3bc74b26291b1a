/*
 * Declares the one method through which a BottomSheetShareDialog receives its injected members.
 */
package com.live.optube.dialogs.sharedialog;

// Injector for BottomSheetShareDialog.
public interface BottomSheetShareDialog_GeneratedInjector {
    void injectBottomSheetShareDialog(BottomSheetShareDialog fragment);
}
