/*
 * Entry point through which a Dagger component fills an UploadVideoPostService's fields.
 */
package com.live.optube.services;

public interface UploadVideoPostService_GeneratedInjector {
  void injectUploadVideoPostService(UploadVideoPostService uploadVideoPostService);
}
