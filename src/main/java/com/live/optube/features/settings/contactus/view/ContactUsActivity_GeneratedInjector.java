/*
 * Declares one method that injects dependencies into a given ContactUsActivity.
 */
package com.live.optube.features.settings.contactus.view;

public interface ContactUsActivity_GeneratedInjector {
  void injectContactUsActivity(ContactUsActivity contactUsActivity);
}
