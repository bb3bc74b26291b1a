/*
 * Declares one method through which a component injects a NotificationListFragment.
 */
package com.live.optube.features.main.notifications.views;

public interface NotificationListFragment_GeneratedInjector {
  void injectNotificationListFragment(NotificationListFragment notificationListFragment);
}
