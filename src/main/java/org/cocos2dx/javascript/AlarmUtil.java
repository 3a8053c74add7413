/*
 * Schedules and cancels one-shot wake-up alarms that broadcast to NotificationUtil with a title,
 * message and id. The id is the PendingIntent request code, so the same id must be passed to
 * releaseAlarm to cancel.
 */
package org.cocos2dx.javascript;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class AlarmUtil {
    public static void setAlarm(Context p_context, Calendar p_time, int p_id, String p_title, String p_str, int p_delay)
    {
        AlarmManager am = (AlarmManager)p_context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(p_context, NotificationUtil.class);
        intent.putExtra("title", p_title);
        intent.putExtra("msg", p_str);
        intent.putExtra("code", p_id);

        // 알람 동작 처리 추가
        PendingIntent pending = PendingIntent.getBroadcast(
                p_context, p_id, intent, PendingIntent.FLAG_CANCEL_CURRENT
        );

        Log.i("mergeCat", "delay"+p_delay);
        // The caller's Calendar is moved forward in place, so a base time of 10:00:00 with p_delay
        // 30 fires at 10:00:30, and the passed Calendar then also reads 10:00:30.
        p_time.add(Calendar.SECOND, p_delay);       // p_delay초 후

        // 알람 매서드 등록
        am.set(
                AlarmManager.RTC_WAKEUP, p_time.getTimeInMillis(),
                pending
        );
    }

    public static void releaseAlarm(Context p_context, int p_id) {
        AlarmManager am = (AlarmManager)p_context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(p_context, NotificationUtil.class);
        // Extras are not part of PendingIntent matching, so this bare intent with the same request
        // code finds the alarm set by setAlarm.
        PendingIntent p = PendingIntent.getBroadcast(p_context, p_id, intent, 0);
        am.cancel(p);
        Log.d("NotiTEST", "AlarmUtil Cancel. code="+p_id);
    }
}
