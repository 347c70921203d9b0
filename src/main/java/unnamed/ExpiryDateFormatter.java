package unnamed;

import net.dalsano.ent.cinematic.utils.common.DateTimeUtil;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Times and dates as the app sends and shows them, in the formats of DateTimeUtil.
 */
public class ExpiryDateFormatter implements DateTimeUtil {

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * The time between start and end (ms) as HH:mm:ss, e.g. 3 725 000 ms gives "01:02:05".
     */
    public static String formatDuration(long start, long end) {
        long millis = Math.max(0, end - start);
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * The reference code sent with the subscription request: now, as yyyyMMddHHmmssS.
     */
    public static String getExpiryDate() {
        synchronized (referenceCodeFormat) {
            return referenceCodeFormat.format(new Date());
        }
    }

    /**
     * An expiry date as the server sends it (MM/dd/yyyy, HH:mm:ss a) in its display form
     * (dd MMM yyyy, HH:mm a); any other text is shown as it is.
     */
    public static String format(String expiryDate) {
        try {
            Date date;
            synchronized (formatter) {
                date = formatter.parse(expiryDate);
            }
            synchronized (dateFormat) {
                return dateFormat.format(date);
            }
        } catch (ParseException | NullPointerException e) {
            return expiryDate == null ? "" : expiryDate;
        }
    }

    public static String getCurrentDateTime() {
        synchronized (formatter) {
            return formatter.format(new Date());
        }
    }
}
