/*
 * Entry point through which a Dagger component fills an UploadChatMediaService's fields.
 */
package com.live.optube.services;

public interface UploadChatMediaService_GeneratedInjector {
  void injectUploadChatMediaService(UploadChatMediaService uploadChatMediaService);
}
