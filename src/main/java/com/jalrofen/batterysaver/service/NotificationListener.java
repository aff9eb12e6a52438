/*
 * Notification listener service that exposes itself through a static getter while bound and
 * mirrors current notifications in a map. The map is keyed by each notification's key, so a repost
 * of the same key replaces its entry, and entries keep their first insertion order.
 */
package com.jalrofen.batterysaver.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the notifications posted and not yet removed while it is connected.
 */
public class NotificationListener extends NotificationListenerService {
	private static NotificationListener instance;

	private final Map<String, StatusBarNotification> notifications = new LinkedHashMap<>();

	public static NotificationListener getInstance() {
		return instance;
	}

	public Collection<StatusBarNotification> getNotifications() {
		// A live view of the map rather than a copy, so it changes as notifications are posted or
		// removed.
		return notifications.values();
	}

	@Override
	public void onListenerConnected() {
		instance = this;
	}

	@Override
	public void onListenerDisconnected() {
		instance = null;
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		notifications.put(sbn.getKey(), sbn);
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		notifications.remove(sbn.getKey());
	}
}
