/*
 * Interface with one method taking the OptubeApplication instance to inject.
 */
package com.live.optube;

public interface OptubeApplication_GeneratedInjector {
  void injectOptubeApplication(OptubeApplication application);
}
