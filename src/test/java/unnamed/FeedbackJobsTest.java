package unnamed;

import static co.renlezo.youtubesubscribers.Start.idle;
import static co.renlezo.youtubesubscribers.Start.text;
import static co.renlezo.youtubesubscribers.Start.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.Start;
import co.renlezo.youtubesubscribers.activities.MainActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The feedback jobs (J18, J19) through MainActivity's feedback tab, the Firebase stand-ins and a picked PNG. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    @After
    public void closeScreens() throws Exception {
        Start.close();
    }

    private MainActivity main;
    private ReportFragment2 feedback;

    @Before
    public void setUp() throws Exception {
        Start.host();
        FirebaseAuth.getInstance().signOut();
        Auth.GoogleSignInApi.signOut(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1600);
        main.findViewById(R.id.sign_in_button).performClick();
        Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, signIn);
        waitFor(() -> main.getUserModel() != null);
        main.findViewById(R.id.search_tab).performClick();
        idle(1600);
        feedback = (ReportFragment2) main.getCurrentFragmentInstance();
    }

    /** The gallery answers the pick with a media Uri whose file is a small PNG. */
    private byte[] pick() throws Exception {
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri media = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        Start.gallery(png);
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(media));
        idle(1600);
        return Files.readAllBytes(png.toPath());
    }

    @Test
    public void feedbackWithAScreenshotStoresTheReportAndUploadsTheImage() throws Exception {
        assertEquals(main.getString(R.string.txt_attach), text(feedback.getView(), R.id.statusText));
        feedback.getView().findViewById(R.id.statusText).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        pick();
        assertEquals(main.getString(R.string.txt_overwrite), text(feedback.getView(), R.id.statusText));
        assertTrue(new File(feedback.imagePath).exists());

        feedback.getView().findViewById(R.id.statusText).performClick();
        assertEquals(main.getString(R.string.txt_attach), text(feedback.getView(), R.id.statusText));
        assertNull(feedback.imagePath);

        feedback.getView().findViewById(R.id.attachLayout).performClick();
        byte[] image = pick();
        String reportId = feedback.reportId;

        feedback.getView().findViewById(R.id.submitButton).performClick();
        assertEquals("Type something...", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.getView().findViewById(R.id.messageInput)).setText("The list froze");
        feedback.getView().findViewById(R.id.submitButton).performClick();
        assertTrue(feedback.getView().findViewById(R.id.progressLayout).isShown());
        waitFor(() -> feedback.getView().findViewById(R.id.successIcon).isShown());
        assertTrue(feedback.getView().findViewById(R.id.submitButton).isEnabled());
        assertEquals("", text(feedback.getView(), R.id.messageInput));

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        String key = ChatboxJobsTest.read("users/" + uid + "/report").getValue(String.class);
        DataSnapshot report = ChatboxJobsTest.read("report_base/" + key + "/" + reportId);
        assertEquals("The list froze", report.child("message").getValue(String.class));
        assertTrue(report.child("is_photo").getValue(Boolean.class));
        assertTrue(report.child("created_date").exists());
        File stored = new File(System.getProperty("firebase.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath()),
                "Report Images/" + key + "/" + reportId + ".jpg");
        assertArrayEquals(image, Files.readAllBytes(stored.toPath()));
    }

    @Test
    public void aFailedImageUploadGivesTheFormBackToSendAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        feedback.getView().findViewById(R.id.attachLayout).performClick();
        pick();
        new File(feedback.imagePath).delete();
        ((EditText) feedback.getView().findViewById(R.id.messageInput)).setText("The list froze");
        feedback.getView().findViewById(R.id.submitButton).performClick();
        waitFor(() -> "Send report failed, please try again...".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feedback.getView().findViewById(R.id.submitButton).isShown());
        assertTrue(feedback.getView().findViewById(R.id.submitButton).isEnabled());
        assertEquals("The list froze", text(feedback.getView(), R.id.messageInput));
    }

    @Test
    public void emailButtonWritesToSupport() {
        feedback.getView().findViewById(R.id.emailButton).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
    }
}
