/*
 * Declares the one method through which an OtherUserOptionsFragment receives its injected members.
 */
package com.live.optube.dialogs.otherUserOptions;

// Injector for OtherUserOptionsFragment.
public interface OtherUserOptionsFragment_GeneratedInjector {
    void injectOtherUserOptionsFragment(OtherUserOptionsFragment fragment);
}
