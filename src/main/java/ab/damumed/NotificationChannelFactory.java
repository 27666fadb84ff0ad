/*
 * Wraps the platform NotificationChannel constructor in a static method, passing the id, name and
 * importance straight through.
 */
package ab.damumed;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory {
    public static NotificationChannel createNotificationChannel(String channelId, CharSequence name, int importance) {
        return new NotificationChannel(channelId, name, importance);
    }
}
