/*
 * Date helpers for scheduling: minute arithmetic on Date and ordering of colon-separated timestamp
 * strings.
 */
package app.wallpaper.schedule;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    /**
     * Uses the default Calendar, so adding minutes rolls over hours, days and months, and a
     * negative count moves the date back.
     */
    public static Date addMinutes(Date date, int minutes) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MINUTE, minutes);

        return cal.getTime();
    }
    // Compares two "yyyy:MM:dd:HH:mm" strings field by field; the sign of the result gives the order
    public static Integer compareTimes(String time1,String time2) {
        // Checks fields 0 to 4 in turn and returns the difference of the first unequal one, or 0
        // if all match. If only the last field differs, 30 against 45 gives -15. Both strings need
        // at least five integer fields, or split and parseInt throw.
        Integer compareMins = ((Integer.parseInt(time1.split(":")[0]) - Integer.parseInt(time2.split(":")[0])) == 0 ?
                ( (Integer.parseInt(time1.split(":")[1]) - Integer.parseInt(time2.split(":")[1]) == 0) ?
                        (Integer.parseInt(time1.split(":")[2]) - Integer.parseInt(time2.split(":")[2]) == 0?
                                (Integer.parseInt(time1.split(":")[3]) - Integer.parseInt(time2.split(":")[3]) == 0?
                                        (Integer.parseInt(time1.split(":")[4]) - Integer.parseInt(time2.split(":")[4])) :
                                        Integer.parseInt(time1.split(":")[3]) - Integer.parseInt(time2.split(":")[3])):
                            Integer.parseInt(time1.split(":")[2]) - Integer.parseInt(time2.split(":")[2]))   :
                        (Integer.parseInt(time1.split(":")[1]) - Integer.parseInt(time2.split(":")[1]))  ):
                (Integer.parseInt(time1.split(":")[0]) - Integer.parseInt(time2.split(":")[0]))  );
        return compareMins;
    }
}
