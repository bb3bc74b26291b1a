/*
 * Declares the method through which a component injects dependencies into a SoundVideosActivity.
 */
package com.live.optube.features.videosound;

public interface SoundVideosActivity_GeneratedInjector {
  void injectSoundVideosActivity(SoundVideosActivity soundVideosActivity);
}
