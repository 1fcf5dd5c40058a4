/*
 * Runs as a started service that puts itself in the foreground with an ongoing notification built
 * from a custom small layout. Each onStartCommand call rebuilds that notification through
 * setUpNotification, which picks one of four construction paths by platform API level.
 * START_STICKY asks the system to recreate the service after killing it. The incoming intent is
 * not read, so a null intent on such a restart does not matter here. Tapping the notification
 * sends a broadcast with the FINISH_ACTIVITY action instead of opening an activity, and binding is
 * not supported.
 */
package com.jalbeza.app.dog_on_screen_boxer.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.jalbeza.app.dog_on_screen_boxer.R;

public class NotificationService extends Service {

    /**
     * Every branch passes this same ID to startForeground, so repeated starts replace the one
     * notification instead of adding another.
     */
    private static final int NOTIF_ID = 1234;
    private NotificationCompat.Builder mBuilder;
    private Notification mNotification;
    private RemoteViews mRemoteViews;
    private NotificationManager mNotificationManager;
    /**
     * Action of the broadcast fired when the notification is tapped; a receiver has to register
     * for exactly this string to react to it.
     */
    String FINISH_ACTIVITY = "broadcast-finish";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        setUpNotification();

        return START_STICKY;
    }

    private void setUpNotification() {
        mNotificationManager = (NotificationManager) this
                .getSystemService(NOTIFICATION_SERVICE);

        Intent it = new Intent(FINISH_ACTIVITY);
        // With request code 0 and no flags, a later call with an equal intent returns the
        // PendingIntent that already exists.
        PendingIntent pendingClose = PendingIntent.getBroadcast(this, 0, it, 0);

        // The layout, icon and title are set once here and shared by every branch below.
        mRemoteViews = new RemoteViews(getPackageName(),
                R.layout.custom_notification_small);
        mRemoteViews.setImageViewResource(R.id.notif_icon, R.drawable.ic_launcher);
        mRemoteViews.setTextViewText(R.id.notif_title, getResources()
                .getString(R.string.notification_title));

        mBuilder = new NotificationCompat.Builder(this);
        String tickerText = getResources().getString(R.string.ticker_text);

        // API 11 to 20 shows the launcher icon in the status bar, while API 21 to 25 and 26 and up
        // use the silhouette icon; otherwise these builders are configured the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.ic_launcher);
            mBuilder.setAutoCancel(false);
            mBuilder.setOngoing(true);
            mBuilder.setContentIntent(pendingClose);
            mBuilder.setContent(mRemoteViews);
            mBuilder.setTicker(tickerText);

            startForeground(NOTIF_ID, mBuilder.build());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mBuilder.setSmallIcon(R.drawable.ikona_silhouette_lapa1);
            mBuilder.setAutoCancel(false);
            mBuilder.setOngoing(true);
            mBuilder.setContentIntent(pendingClose);
            mBuilder.setContent(mRemoteViews);
            mBuilder.setTicker(tickerText);

            startForeground(NOTIF_ID, mBuilder.build());
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {

            mNotification = new Notification(R.drawable.ic_launcher, tickerText,
                    System.currentTimeMillis());

            mNotification.contentView = mRemoteViews;
            mNotification.contentIntent = pendingClose;
            mNotification.flags |= Notification.FLAG_NO_CLEAR;
            mNotification.defaults |= Notification.DEFAULT_LIGHTS;

            startForeground(NOTIF_ID, mNotification);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String NOTIFICATION_CHANNEL_ID = "default";
            String channelName = "Walking pet";
            String description = "Walking pet";
            int importance =  NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);

            notificationChannel.setDescription(description);
            notificationManager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder channelBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            channelBuilder.setSmallIcon(R.drawable.ikona_silhouette_lapa1);
            channelBuilder.setAutoCancel(false);
            channelBuilder.setOngoing(true);
            channelBuilder.setContentIntent(pendingClose);
            channelBuilder.setContent(mRemoteViews);
            channelBuilder.setTicker(tickerText);

            startForeground(NOTIF_ID, channelBuilder.build());

        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind to this service.
        return null;
    }
}
