package co.renlezo.youtubesubscribers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import billing.PlayBillingService;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import unnamed.ApiClient;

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
            public void onActivityCreated(Activity activity, Bundle state) {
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

    private static final List<Activity> opened = new ArrayList<>();

    /**
     * After a test: the screens it opened would go on polling (their timers stop only in onPause), and their answers
     * would land in the next test: close them, let the requests in flight end, and drop what they posted.
     */
    public static void close() throws Exception {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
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
        for (Retrofit retrofit : new Retrofit[]{ApiClient.getClient(), ApiClient.getTokenClient(), ApiClient.getYoutubeClient()}) {
            if (((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() > 0) return true;
        }
        return false;
    }

    private abstract static class ActivityCreated implements Application.ActivityLifecycleCallbacks {
        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** The gallery: answers the picked image's path, as MediaStore does; content://media/... Uris reach it. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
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
        return String.join("\n", texts(decor, 0));
    }

    /** The texts of the labels (text views, not fields) shown under the view, in order: those with that id, or all for id 0. */
    public static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && !(view instanceof EditText) && (id == 0 || view.getId() == id) && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return texts;
    }

    /** The text of the text view with that id under the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row of the list that shows the text, or null. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), 0).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Runs the main looper's clock on by that many milliseconds. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper (and the screens' polls) until the condition holds (the server answers on other threads), at most 30 s. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            idle(50);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("waited 30 s; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    @Test
    public void start() throws Exception {
        host();
        billing();
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            // the manifest's first launcher (Robolectric's package manager doesn't keep the manifest's order)
            String manifest = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), "UTF-8");
            Matcher launcher = Pattern.compile(
                    "<activity android:name=\"([^\"]+)\">(?:(?!</activity>).)*category.LAUNCHER", Pattern.DOTALL).matcher(manifest);
            launcher.find();
            name = launcher.group(1);
        }
        if (name.startsWith(".")) {
            name = RuntimeEnvironment.getApplication().getPackageName() + name;
        }
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        System.out.println("== " + name + "\n" + screen(activity, "target/start.png") + "\n== target/start.png");
    }
}
