/*
 * Lets the dependency graph inject fields into an AwesomeAudioContentActivity instance.
 */
package com.live.optube.features.sound;

public interface AwesomeAudioContentActivity_GeneratedInjector {
  void injectAwesomeAudioContentActivity(AwesomeAudioContentActivity awesomeAudioContentActivity);
}
