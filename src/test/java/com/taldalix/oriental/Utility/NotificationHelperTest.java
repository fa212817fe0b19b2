/*
 * Checks that NotificationHelper creates its channel and that a notification built by
 * getNotification1 and posted under id 7 carries that channel, the title and the body. The test
 * reads the results back from the shadow NotificationManager.
 */
package com.taldalix.oriental.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void createsChannelAndPostsTitleAndBody() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationHelper helper = new NotificationHelper(context);
        // The id 7 passed to notify is the key used below to fetch the posted notification from
        // the shadow manager.
        helper.notify(7, helper.getNotification1("Visit reminder", "Client meeting at 4 PM"));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel exists once the helper has been constructed and used.
        assertNotNull(manager.getNotificationChannel(NotificationHelper.CHANNEL_ONE_ID));
        Notification posted = shadowOf(manager).getNotification(7);
        assertEquals(NotificationHelper.CHANNEL_ONE_ID, posted.getChannelId());
        assertEquals("Visit reminder", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Client meeting at 4 PM", posted.extras.getString(Notification.EXTRA_TEXT));
    }
}
