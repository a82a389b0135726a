package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import co.renlezo.youtubesubscribers.R;

/**
 * The app's static helpers: logging, the key/secret encoding for the back end, count and time
 * formatting, token expiry, Firebase timestamps, package identity, keyboard/loading and the Glide
 * image targets. Several callers use other names for one helper; those are one-line delegates.
 */
public class AppUtils {
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final String[] COUNT_UNITS = {"", "K", "M", "B", "T"};

    /** What Firebase's ServerValue.TIMESTAMP is: the server puts its time in its place. */
    private static final Map<String, String> SERVER_TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /** The package name and signature go to the back end Base64-encoded, never as they are. */
    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * Short counts: below 1000 as they are; above with K, M, B or T and at most one decimal,
     * cut rather than rounded, so 999999 is "999.9K" and never "1000K"; 1500 is "1.5K", 1000 "1K".
     */
    public static String formatCount(double count) {
        long value = (long) count;
        long unit = 1;
        int index = 0;
        while (value >= unit * 1000 && index < COUNT_UNITS.length - 1) {
            unit *= 1000;
            index++;
        }
        if (index == 0) {
            return String.valueOf(value);
        }
        long tenths = value * 10 / unit;
        return (tenths % 10 == 0 ? String.valueOf(tenths / 10) : (tenths / 10) + "." + (tenths % 10)) + COUNT_UNITS[index];
    }

    public static String formatCount(String count) {
        return formatCount(Double.parseDouble(count));
    }

    public static String formatNumber(double count) {
        return formatCount(count);
    }

    /** The full subscriber count with thousands separators, e.g. "1,234,567", for the ticker. */
    public static String formatSubscribers(String count) {
        return NumberFormat.getNumberInstance(Locale.US).format(Long.parseLong(count));
    }

    /** YouTube leaves a count out when it is hidden; that reads as "0". */
    public static String normalizeCount(String count) {
        return count == null ? "0" : count;
    }

    /**
     * How long ago a time was, measured against the server's time (the device clock while the
     * server time is still 0): "just now", "5 minutes ago", "3 hours ago", "yesterday",
     * "4 days ago", and the date ("Mar 05, 2024") from a week on.
     */
    public static String formatTime(long serverTime, long time) {
        long now = serverTime > 0 ? serverTime : currentTime();
        long diff = now - time;
        if (diff < MINUTE) {
            return "just now";
        } else if (diff < HOUR) {
            return plural(diff / MINUTE, "minute") + " ago";
        } else if (diff < DAY) {
            return plural(diff / HOUR, "hour") + " ago";
        } else if (diff < 2 * DAY) {
            return "yesterday";
        } else if (diff < 7 * DAY) {
            return plural(diff / DAY, "day") + " ago";
        }
        return formatDate(time, "MMM dd, yyyy");
    }

    public static String formatTime(Context context, long time) {
        return formatTime(0L, time);
    }

    public static String formatServerTime(long serverTime, long time) {
        return formatTime(serverTime, time);
    }

    public static String getTimeAgo(long serverTime, long time) {
        return formatTime(serverTime, time);
    }

    /** The calendar day of a time: "today", "yesterday" or its date ("Mar 05, 2024"). */
    public static String timeAgo(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        if (sameDay(day, today)) {
            return "today";
        }
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(day, today)) {
            return "yesterday";
        }
        return formatDate(time, "MMM dd, yyyy");
    }

    /** A message time under its day label from timeAgo: "10:30 AM" today, else "Mar 05, 2024 10:30 AM". */
    public static String formatTime(long time, String day) {
        String clock = formatDate(time, "hh:mm a");
        return day.equalsIgnoreCase("today") ? clock : day + " " + clock;
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** The time, in milliseconds, at which a token given now for this many seconds expires. */
    public static long expiryTime(int seconds) {
        return currentTime() + seconds * SECOND;
    }

    public static long getExpiryTime(int seconds) {
        return expiryTime(seconds);
    }

    public static long getExpiry(int seconds) {
        return expiryTime(seconds);
    }

    /** Written to Firebase, replaced there by the server's time. */
    public static Object getTimestamp() {
        return SERVER_TIMESTAMP;
    }

    public static Object timestamp() {
        return getTimestamp();
    }

    public static Object timestampString() {
        return getTimestamp();
    }

    public static Object getServerTimestamp() {
        return getTimestamp();
    }

    public static Object getCurrentTime() {
        return getTimestamp();
    }

    public static Object getDefaultValue() {
        return getTimestamp();
    }

    /** The key of the user's newest token: push keys sort by time, so it is the greatest. */
    public static String toTokenKey(Map<String, ?> tokens) {
        return Collections.max(tokens.keySet());
    }

    /** The SHA-1 of the app's signing certificates, Base64-encoded. */
    public static String getSignature(PackageManager packageManager, String packageName) {
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            for (Signature signature : info.signatures) {
                md.update(signature.toByteArray());
            }
            return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
        } catch (Exception e) {
            log("AppUtils", "" + e.getMessage());
            return null;
        }
    }

    public static String getAppSignature(PackageManager packageManager, String packageName) {
        return getSignature(packageManager, packageName);
    }

    public static String getAppVersion(PackageManager packageManager, String packageName) {
        try {
            return packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            log("AppUtils", "" + e.getMessage());
            return null;
        }
    }

    public static String getVersionName(PackageManager packageManager, String packageName) {
        return getAppVersion(packageManager, packageName);
    }

    /** Hides the home screen's loading overlay (lilLoading). */
    public static void hideLoading(Activity activity) {
        activity.findViewById(activity.getResources().getIdentifier("lilLoading", "id", activity.getPackageName()))
                .setVisibility(View.GONE);
    }

    public static void onRequestDone(Activity activity) {
        hideLoading(activity);
    }

    public static void showErrorMessage(Activity activity) {
        Toast.makeText(activity, activity.getString(R.string.dialog_error_message), Toast.LENGTH_SHORT).show();
    }

    /** Shows the bitmap as is. */
    public static BitmapImageViewTarget getImageTarget(Context context, ImageView imageView) {
        return new BitmapImageViewTarget(imageView);
    }

    /** Shows the bitmap cut to a circle (avatars and channel icons). */
    public static BitmapImageViewTarget imageTarget(final Context context, final ImageView imageView) {
        return new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                drawable.setCircular(true);
                imageView.setImageDrawable(drawable);
            }
        };
    }

    public static BitmapImageViewTarget createImageTarget(Context context, ImageView imageView) {
        return imageTarget(context, imageView);
    }

    public static BitmapImageViewTarget createIconTarget(Context context, ImageView imageView) {
        return imageTarget(context, imageView);
    }

    public static BitmapImageViewTarget createAvatarTarget(Context context, ImageView imageView) {
        return imageTarget(context, imageView);
    }

    public static BitmapImageViewTarget avatarTarget(Context context, ImageView imageView) {
        return imageTarget(context, imageView);
    }

    public static BitmapImageViewTarget circleImageTarget(Context context, ImageView imageView) {
        return imageTarget(context, imageView);
    }

    public static BitmapImageViewTarget createTarget(Context context, ImageView imageView) {
        return imageTarget(context, imageView);
    }

    public static BitmapImageViewTarget imageViewTarget(Context context, ImageView imageView) {
        return imageTarget(context, imageView);
    }

    public static BitmapImageViewTarget bitmapTarget(Context context, ImageView imageView) {
        return imageTarget(context, imageView);
    }

    private static String plural(long n, String unit) {
        return n + " " + unit + (n == 1 ? "" : "s");
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
