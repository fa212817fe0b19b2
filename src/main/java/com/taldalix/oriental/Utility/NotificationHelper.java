/*
 * Wraps a context to post notifications on a single high-importance channel with a red light, a
 * badge and public lock-screen visibility, which is created when the helper is constructed.
 * getNotification1 builds auto-cancelling notifications for that channel, and notify posts them
 * under a caller-chosen id. Only channel one is registered here, and NotificationChannel needs API
 * 26 or later.
 */
package com.taldalix.oriental.Utility;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;

import com.taldalix.oriental.R;

public class NotificationHelper extends ContextWrapper {

    public static final String CHANNEL_ONE_ID = "com.taldalix.saleslogics.ONE";
    public final static String CHANNEL_ONE_NAME = "Channel One";

    public static final String CHANNEL_TWO_ID = "com.taldalix.saleslogics.TWO";
    public final static String CHANNEL_TWO_NAME = "Channel Two";

    private NotificationManager notifManager;

    public NotificationHelper(Context context) {
        super(context);
        createChannels();
    }

    public void createChannels() {

        NotificationChannel notificationChannel1 = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME,
                NotificationManager.IMPORTANCE_HIGH);
        notificationChannel1.enableLights(true);
        notificationChannel1.setLightColor(Color.RED);
        notificationChannel1.setShowBadge(true);
        notificationChannel1.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        getManager().createNotificationChannel(notificationChannel1);
    }

    public Notification.Builder getNotification1(String title, String body) {

        return new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID).setContentTitle(title)
                .setContentText(body).setSmallIcon(R.mipmap.ic_stat_logo_sl).setAutoCancel(true);

    }

    /**
     * Posting again with the same id replaces the notification already shown under that id.
     */
    public void notify(int id, Notification.Builder notification) {
        getManager().notify(id, notification.build());
    }

    /**
     * Fetched once and cached, so createChannels and notify share the same manager.
     */
    private NotificationManager getManager() {
        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notifManager;
    }

}
