/*
 * Entry point through which a Dagger component fills an UploadVideoService's fields.
 */
package com.live.optube.services;

public interface UploadVideoService_GeneratedInjector {
  void injectUploadVideoService(UploadVideoService uploadVideoService);
}
