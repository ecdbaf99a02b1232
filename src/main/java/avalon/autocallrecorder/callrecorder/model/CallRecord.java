package avalon.autocallrecorder.callrecorder.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Locale;

/**
 * A phone-book contact or favourite (number, name, photo), or a recording that also knows its file
 * name, call type and times. Records sort oldest first.
 */
public class CallRecord implements Comparable<CallRecord> {
    /**
     * The order in which the lists walk their group keys: the days, oldest first, then the
     * one-character keys "1" (today) and "2" (yesterday), which the lists swap.
     */
    public static final Comparator<String> GROUP_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            return a.length() != b.length() ? b.length() - a.length() : a.compareTo(b);
        }
    };
    private final String number;
    private final String name;
    private final String photo;
    private String path;
    private String callType;
    private long startTime;
    private long endTime;

    /**
     * name and photo are null when no contact has the number.
     */
    public CallRecord(String number, String name, String photo) {
        this.number = number;
        this.name = name;
        this.photo = photo;
    }

    /**
     * A recording from startTime (its file name) to endTime (its file's last change).
     */
    public CallRecord(String number, String name, String photo, String path, String callType, long startTime, long endTime) {
        this(number, name, photo);
        this.path = path;
        this.callType = callType;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPath() {
        return path;
    }

    /**
     * "in" or "out".
     */
    public String getCallType() {
        return callType;
    }

    public String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(startTime);
    }

    /**
     * m:ss
     */
    public String getDuration() {
        long seconds = Math.max(0, (endTime - startTime) / 1000);
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 1 when the call began today, 2 yesterday, else 0.
     */
    public int getCategory() {
        Calendar day = Calendar.getInstance();
        for (int category = 1; category <= 2; category++) {
            if (getGroupKey().equals(dayOf(day.getTimeInMillis())))
                return category;
            day.add(Calendar.DAY_OF_YEAR, -1);
        }
        return 0;
    }

    /**
     * The day the call began, which heads the older records of that day.
     */
    public String getGroupKey() {
        return dayOf(startTime);
    }

    private static String dayOf(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time);
    }

    @Override
    public int compareTo(CallRecord other) {
        return Long.compare(startTime, other.startTime);
    }
}
