/*
 * Turns WallpaperRule entries into exact AlarmManager alarms that broadcast the rule's image path
 * and id to WallpaperReceiver. checkScheduled optionally cancels the existing alarm, moves a start
 * time that has already passed up to the current minute, and then calls schedule. Each alarm is
 * keyed by the rule id, which is how cancelScheduled and cancelAll find it again.
 */
package app.wallpaper.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.obravia.libappglobal.AppDataProgress;
import com.obravia.libappglobal.autowallpaper.WallpaperReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WallpaperScheduler {
    public Context context;
    public ArrayList<WallpaperRule> rules;

    public WallpaperScheduler(ArrayList<WallpaperRule> rules) {
        context = AppDataProgress.getInstance();
        this.rules = rules;
    }

    public void schedule(WallpaperRule wr) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context,  WallpaperReceiver.class);
        i.putExtra("imagePath", wr.imagePath);
        i.putExtra("id", wr.id);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras. Setting an
        // alarm again for the same PendingIntent replaces the earlier alarm, so rescheduling a
        // rule overwrites it instead of adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(context, wr.id, i, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar alarmTime =  Calendar.getInstance();


        // startTime must be "yyyy:MM:dd:HH:mm". The month is reduced by one because Calendar
        // months start at 0, and seconds are set to zero so the alarm falls on the minute.
        String[] date = wr.startTime.split(":");
        alarmTime.set(Calendar.YEAR,  Integer.parseInt(date[0]));
        alarmTime.set(Calendar.MONTH, Integer.parseInt(date[1])-1);
        alarmTime.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[2]));
        alarmTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(date[3]));
        alarmTime.set(Calendar.MINUTE, Integer.parseInt(date[4]));
        alarmTime.set(Calendar.SECOND, 0);

        // From API 23, setExactAndAllowWhileIdle is needed to fire during Doze. API 19 to 22 use
        // setExact because set became inexact from 19 on.
        if ( Build.VERSION.SDK_INT >= 23) {
            // Wakes up the device in Doze Mode
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pi);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
            Log.i("TAG", "process_auto_wall: addScheduledWallpaper wr = "+wr+ ""+simpleDateFormat.format(alarmTime.getTime()));
        } else if( Build.VERSION.SDK_INT >= 19) {
            am.setExact(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pi);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pi);
        }



    }

     public void cancelScheduled(int id) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i =new Intent(context,  WallpaperReceiver.class);
        // Extras are ignored when PendingIntents are matched, so this bare intent with the same
        // receiver and request code matches the one built in schedule.
        PendingIntent pi = PendingIntent.getBroadcast(context, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pi);
        Log.i("TAG","process_auto_wall cancelScheduledWallpaper id : "+id);
    }



     public void checkScheduled(WallpaperRule wr, boolean isCancel) {
        Log.i("TAG","process_auto_wall checkScheduledWallpaper: "+wr);

        if (isCancel)
            cancelScheduled(wr.id);

        Calendar calendar =  Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
        String formattedDate = simpleDateFormat.format(new Date());
        // A start earlier than the current minute is replaced by it, which changes the caller's
        // rule. AlarmManager delivers a trigger time in the past immediately.
        if(TimeUtils.compareTimes(wr.startTime,formattedDate) < 0) {
            wr.startTime = formattedDate;
            Log.i("TAG","process_auto_wall checkScheduledWallpaper: "+wr.startTime);
        }
        schedule(wr);
    }

     public void cancelAll() {
        for (WallpaperRule wr : rules)
            cancelScheduled(wr.id);
    }

}
