/*
 * Declares one method through which a component injects a NotificationHandleActivity.
 */
package com.live.optube.features.main.notifications;

public interface NotificationHandleActivity_GeneratedInjector {
  void injectNotificationHandleActivity(NotificationHandleActivity notificationHandleActivity);
}
