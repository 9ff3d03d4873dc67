/*
 * Mutable scheduling rule that pairs a start timestamp and an image path with an alarm id and
 * seven day flags.
 */
package app.wallpaper.schedule;

import java.util.Arrays;

public class WallpaperRule {
    public String startTime;
    public boolean[] days={true,true,true,true,true,true,true};
    public String imagePath;
    public int id;

    public WallpaperRule(){
        startTime = "00:00";
        imagePath = "";
        // WallpaperScheduler uses the id as the PendingIntent request code, so it identifies this
        // rule's alarm.
        id = -1;
    }

    @Override
    public String toString() {
        return "WallpaperRule{" +
                "id=" + id +
                ", since='" + startTime + '\'' +
                ", days=" + Arrays.toString(days) +
                ", imagePath='" + imagePath + '\'' +
                '}' + '\n';
    }
}
