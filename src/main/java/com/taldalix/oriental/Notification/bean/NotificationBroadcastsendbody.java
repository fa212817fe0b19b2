/*
 * An empty class: it has no fields, constructors or methods here.
 */
package com.taldalix.oriental.Notification.bean;

public class NotificationBroadcastsendbody {
}
