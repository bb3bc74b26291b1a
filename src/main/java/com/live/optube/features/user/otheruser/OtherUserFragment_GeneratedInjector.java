/*
 * Lets the dependency graph inject fields into an OtherUserFragment instance.
 */
package com.live.optube.features.user.otheruser;

public interface OtherUserFragment_GeneratedInjector {
  void injectOtherUserFragment(OtherUserFragment otherUserFragment);
}
