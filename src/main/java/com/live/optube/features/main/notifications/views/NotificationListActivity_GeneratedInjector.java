/*
 * Declares one method through which a component injects a NotificationListActivity.
 */
package com.live.optube.features.main.notifications.views;

public interface NotificationListActivity_GeneratedInjector {
  void injectNotificationListActivity(NotificationListActivity notificationListActivity);
}
