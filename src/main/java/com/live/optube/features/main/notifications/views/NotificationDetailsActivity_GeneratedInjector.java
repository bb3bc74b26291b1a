/*
 * Declares one method through which a component injects a NotificationDetailsActivity.
 */
package com.live.optube.features.main.notifications.views;

public interface NotificationDetailsActivity_GeneratedInjector {
  void injectNotificationDetailsActivity(
      NotificationDetailsActivity notificationDetailsActivity);
}
