/*
 * Empty BaseActivity subclass shown on the notification manager's first use.
 */
package com.jalrofen.batterysaver.screen.cleanNotification;

import com.jalrofen.batterysaver.screen.BaseActivity;

public class NotificationCleanGuildActivity extends BaseActivity {
}
