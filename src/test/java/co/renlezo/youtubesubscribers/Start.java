package co.renlezo.youtubesubscribers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import billing.PlayBillingService;

/**
 * The start command (README): starts the stand-in server, opens an activity of the manifest under Robolectric
 * (the first launcher, or the one named by -Dactivity), prints the texts on its screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Starts the server and gives the package the signing certificate that a device would (Robolectric has none). */
    public static void host() throws Exception {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityCreated() {
            @Override
            public void onActivityCreated(Activity activity, android.os.Bundle state) {
                opened.add(activity);
            }
        });
        BackendServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg);
        info.signatures = new Signature[]{new Signature("30820102")};
    }

    /** Gives the device Google Play's billing service (the stand-in), which the billing library binds, as a phone with Play has. */
    public static PlayBillingService billing() throws Exception {
        PlayBillingService play = new PlayBillingService(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), play);
        return play;
    }

    private static final java.util.List<Activity> opened = new java.util.ArrayList<>();

    /**
     * After a test: the screens it opened would go on polling (their timers stop only in onPause), and their answers
     * would land in the next test: close them, let the requests in flight end, and drop what they posted.
     */
    public static void close() throws Exception {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        for (Activity activity : opened) {
            if (activity.isDestroyed()) continue;
            try {
                instrumentation.callActivityOnPause(activity);
                instrumentation.callActivityOnStop(activity);
                instrumentation.callActivityOnDestroy(activity);
            } catch (RuntimeException alreadyGone) {
                // a screen that its test had already paused or stopped
            }
        }
        opened.clear();
        for (int i = 0; i < 100 && busy(); i++) Thread.sleep(20);
        shadowOf(Looper.getMainLooper().getQueue()).reset();
    }

    private static boolean busy() {
        for (retrofit2.Retrofit retrofit : new retrofit2.Retrofit[]{unnamed.ApiClient.getClient(), unnamed.ApiClient.getTokenClient(), unnamed.ApiClient.getYoutubeClient()}) {
            if (((okhttp3.OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() > 0) return true;
        }
        return false;
    }

    private abstract static class ActivityCreated implements android.app.Application.ActivityLifecycleCallbacks {
        public void onActivityStarted(Activity activity) {}
        public void onActivityResumed(Activity activity) {}
        public void onActivityPaused(Activity activity) {}
        public void onActivityStopped(Activity activity) {}
        public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) {}
        public void onActivityDestroyed(Activity activity) {}
    }

    /** The gallery: answers the picked image's path, as MediaStore does; content://media/... Uris reach it. */
    public static class Gallery extends android.content.ContentProvider {
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    public static void gallery(File picked) {
        Gallery.path = picked.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** Lays out and draws the activity's window, returns the texts shown. */
    public static String screen(Activity activity, String png) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        new File(png).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(decor, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void start() throws Exception {
        host();
        billing();
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            // the manifest's first launcher (Robolectric's package manager doesn't keep the manifest's order)
            String manifest = new String(java.nio.file.Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), "UTF-8");
            java.util.regex.Matcher launcher = java.util.regex.Pattern.compile(
                    "<activity android:name=\"([^\"]+)\">(?:(?!</activity>).)*category.LAUNCHER", java.util.regex.Pattern.DOTALL).matcher(manifest);
            launcher.find();
            name = launcher.group(1);
        }
        if (name.startsWith(".")) {
            name = RuntimeEnvironment.getApplication().getPackageName() + name;
        }
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        System.out.println("== " + name + "\n" + screen(activity, "target/start.png") + "== target/start.png");
    }
}
