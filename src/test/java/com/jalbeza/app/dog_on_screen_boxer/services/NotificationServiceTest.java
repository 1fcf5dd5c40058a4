/*
 * Starts NotificationService under Robolectric and checks the foreground notification it posts: it
 * must be ongoing, built from the small custom layout with the app's title and launcher icon, and
 * its tap must broadcast AndroidLauncher.FINISH_ACTIVITY.
 */
package com.jalbeza.app.dog_on_screen_boxer.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbeza.app.dog_on_screen_boxer.R;
import com.jalbeza.app.dog_on_screen_boxer.activities.AndroidLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void anOngoingNotificationWhoseTapFinishesTheDog() throws Exception {
        // Runs create(), then startCommand with no flags and start id 1, after which the service
        // must have posted a foreground notification.
        NotificationService service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotEquals(0, notification.flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals(R.layout.custom_notification_small, notification.contentView.getLayoutId());
        // Inflates the RemoteViews into real views so that the title text and the icon's source
        // resource can be read.
        View shown = notification.contentView.apply(service, null);
        assertEquals(service.getString(R.string.notification_title), ((TextView) shown.findViewById(R.id.notif_title)).getText().toString());
        assertEquals(R.drawable.ic_launcher, shadowOf(((ImageView) shown.findViewById(R.id.notif_icon)).getDrawable()).getCreatedFromResId());

        // Fires the tap's PendingIntent. The last broadcast the application recorded must then be
        // the finish action.
        notification.contentIntent.send();
        List<Intent> broadcasts = shadowOf(service.getApplication()).getBroadcastIntents();
        assertEquals(AndroidLauncher.FINISH_ACTIVITY, broadcasts.get(broadcasts.size() - 1).getAction());
    }
}
