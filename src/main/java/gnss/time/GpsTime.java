/*
 * Converts a Unix millisecond timestamp into GPS time by shifting to the GPS epoch and adding leap
 * seconds. It then splits the result into a 1024-week rollover count, the week within that cycle
 * and the second of the week; the getters only read these stored fields.
 */
package gnss.time;

import java.util.Locale;

public class GpsTime {
    public int weekRollover;
    public int weekNumber;
    public int weekSecond;
    public long gpsSeconds;

    public GpsTime(long timeMillis) {
        setTimeMillis(timeMillis);
    }

    public int getWeekNumber() {
        return weekNumber;
    }

    public int getWeekRollover() {
        return weekRollover;
    }

    public long getGpsSeconds() {
        return gpsSeconds;
    }

    public int getWeekSecond() {
        return weekSecond;
    }

    public int getDayStartSecond() {
        // Rounds down to the start of the day within the week; e.g. weekSecond 100000 gives 86400.
        return (weekSecond / 86400) * 86400;
    }

    public final void setTimeMillis(final long timeMillis) {
        // Integer division drops the sub-second milliseconds.
        final long unixSeconds = timeMillis / 1000;
        long gpsSeconds = unixSeconds;

        // GPS epoch (1980-01-06) in Unix seconds
        gpsSeconds -= 315964800L;
        // Leap seconds elapsed since the GPS epoch
        gpsSeconds += 18;

        this.gpsSeconds = gpsSeconds;

        int secondsInWeek = 604800;
        this.weekSecond = (int) (gpsSeconds % secondsInWeek);
        final int weekNumber = (int) (gpsSeconds / secondsInWeek);
        // Counts whole 1024-week cycles; e.g. week 2300 gives rollover 2 and weekNumber 252.
        this.weekRollover = weekNumber / 1024;
        this.weekNumber = weekNumber % 1024;
    }

    @Override
    public String toString(){
        return String.format(Locale.ENGLISH, "weekRound: %d weekNumber = %d weekSecond: %d", weekRollover, weekNumber, weekSecond);
    }

}
