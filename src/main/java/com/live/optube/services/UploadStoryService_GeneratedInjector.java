/*
 * Entry point through which a Dagger component fills an UploadStoryService's fields.
 */
package com.live.optube.services;

public interface UploadStoryService_GeneratedInjector {
  void injectUploadStoryService(UploadStoryService uploadStoryService);
}
