/*
 * Converts times between a compact yyyyMMddHHmm storage string and a yyyy/MM/dd HH:mm display
 * string, in the default time zone.
 */
package jp.zalralia.missnote.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    private static final String DATA_FORMAT = "yyyyMMddHHmm";
    private static final String DISPLAY_FORMAT = "yyyy/MM/dd HH:mm";

    public static String now() {
        return new SimpleDateFormat(DATA_FORMAT).format(Calendar.getInstance().getTime());
    }

    /**
     * A twelve-digit stored time comes back with the same digits regrouped for display; an
     * unparseable string gives a dashed placeholder instead of throwing.
     */
    public static String toDisplayTime(String registerTime) {
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat(DATA_FORMAT);
            SimpleDateFormat sdf2 = new SimpleDateFormat(DISPLAY_FORMAT);

            return sdf2.format(sdf1.parse(registerTime));
        } catch (ParseException ex) {
            return "----/--/-- --:--";
        }
    }

    public static String toDataFormat(Date date) {
        return new SimpleDateFormat(DATA_FORMAT).format(date);
    }
}
