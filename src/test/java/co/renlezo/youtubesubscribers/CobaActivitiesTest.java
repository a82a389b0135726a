package co.renlezo.youtubesubscribers;

import static co.renlezo.youtubesubscribers.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.ApiClient;

/** The try-out screens: a fragment shown and removed; an image picked, previewed and uploaded as a report. */
@RunWith(RobolectricTestRunner.class)
public class CobaActivitiesTest {

    @After
    public void closeScreens() throws Exception {
        // Closes every activity recorded since host(), waits up to 2 s for client calls still
        // running, and then resets the main queue, so the upload's late answers cannot reach the
        // next test.
        Start.close();
    }

    @Test
    public void showsThenRemovesItsFragment() {
        CobaActivity activity = Robolectric.buildActivity(CobaActivity.class).setup().get();
        activity.btnShowFragment.performClick();
        // Fragment transactions are posted, so the looper must run before the tag lookup can find
        // the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("fragments_0").isAdded());

        activity.btnRemoveFragment.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragments_0"));
    }

    @Test
    public void removeWithNothingShownAndASecondShowKeepOneFragment() {
        CobaActivity activity = Robolectric.buildActivity(CobaActivity.class).setup().get();
        // A remove with nothing shown must not fail. The two shows after it must still leave
        // exactly one fragment, and the final remove must leave none.
        activity.btnRemoveFragment.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.btnShowFragment.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.btnShowFragment.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        activity.btnRemoveFragment.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void picksPreviewsAndUploadsAnImage() throws Exception {
        // Starts the server on the port of R.string.api_base_url and records each activity created
        // from here on, for close().
        Start.host();
        File png = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 8x8 PNG gives the file a known, non-zero length, which the later size checks
            // compare against.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Start.gallery(png);
        // With the permission granted, Dexter's check can pass without asking the user.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        CobaReportActivity activity = Robolectric.buildActivity(CobaReportActivity.class).setup().get();
        activity.findViewById(R.id.btnSelect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Select first starts Dexter's activity. Running that activity with the started intent
        // lets the permission flow finish and launch the pick.
        Robolectric.buildActivity(DexterActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The pick is wrapped in another intent, as a chooser is, so the ACTION_PICK intent sits
        // in EXTRA_INTENT.
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        activity.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(png.length(), activity.photoFile.length());
        // A drawable not made from a resource id means the preview now shows the picked bitmap.
        waitFor(() -> shadowOf(activity.iv_tes.getDrawable()).getCreatedFromResId() == -1);

        activity.findViewById(R.id.btnUpload).performClick();
        waitFor(() -> activity.pb_tes.getProgress() == 100);
        // The end of the stored record: the photo name, the fixed content text, and photo_size
        // equal to the PNG's length.
        String stored = "\"photo\":\"" + activity.photoFile.getName() + "\",\"content\":\"ini tes android 1\",\"photo_size\":" + png.length() + "}";
        waitFor(() -> reports().contains(stored));
    }

    /** The reports the stand-in server stored, asked through the app's own client. */
    private static String reports() {
        // Resolves "report/list" against the app client's base URL, so the query reaches the same
        // server as the upload.
        Request request = new Request.Builder().url(ApiClient.getClient().baseUrl().resolve("report/list")).build();
        try (Response response = ((Call.Factory) ApiClient.getClient().callFactory()).newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            // Returns the error text instead of throwing, so waitFor keeps polling until its 30 s
            // run out.
            return "" + e;
        }
    }
}
