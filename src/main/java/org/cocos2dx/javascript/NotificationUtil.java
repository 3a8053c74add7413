/*
 * Receives the alarm broadcast and turns its title, msg and code extras into a high-priority
 * notification that reopens AppActivity when tapped. On API 26 and later it registers the
 * notification channel on every receive, then builds the notification on that channel.
 */
package org.cocos2dx.javascript;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.indiejoy.legionoflegend.R;

public class NotificationUtil extends BroadcastReceiver {
    // notification channel
    private String channelId = "channel";
    private String channelName = "channelName";

    @Override
    public void onReceive(Context p_context, Intent p_intent) {
        NotificationManager manager = (NotificationManager)p_context.getSystemService(Context.NOTIFICATION_SERVICE);

        // notification channel creation (API 26+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does nothing, so repeating this on each
            // broadcast still leaves a single channel.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel noti_channel = new NotificationChannel(channelId, channelName, importance);
            manager.createNotificationChannel(noti_channel);
        }

        String title = p_intent.getStringExtra("title");
        String msg = p_intent.getStringExtra("msg");
        // A missing code extra reads as 0.
        int code = p_intent.getIntExtra("code",0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(p_context.getApplicationContext(), channelId);

        // click action implementation
        Intent notificationIntent = new Intent(p_context.getApplicationContext(), AppActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an already running AppActivity to the front instead of
        // stacking a new copy on top of it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The code becomes the request code of the tap intent, so alarms with different codes keep
        // separate PendingIntents, while FLAG_UPDATE_CURRENT refreshes an existing one that has
        // the same code.
        PendingIntent pendingIntent = PendingIntent.getActivity(p_context.getApplicationContext(), code, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Log.i("LEGION", "@@ Extra. title="+title+" msg="+msg);

        // set notification components
        builder.setContentTitle(title)
                .setContentText(msg)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setContentIntent(pendingIntent);

        // notification creation
        // Every notification is posted with id 0, so each new one replaces the one still shown.
        manager.notify(0, builder.build());
    }

}
