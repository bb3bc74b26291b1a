/*
 * Declares one method that injects dependencies into a given NotificationSettingsActivity
 * instance.
 */
package com.live.optube.features.settings.noitifications.notificationsettings;

public interface NotificationSettingsActivity_GeneratedInjector {
  void injectNotificationSettingsActivity(
      NotificationSettingsActivity notificationSettingsActivity);
}
