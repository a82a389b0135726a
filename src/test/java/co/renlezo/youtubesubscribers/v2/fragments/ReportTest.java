/*
 * Tests the report form that HomeActivity opens from its menu: a report with an image picked
 * through the gallery, a second report after pause and resume, a blank report refused, the
 * partnership mail intent, and a denied storage permission leading to the app settings. Home and
 * Report subclass the activity and fragment so that the server's answer to a report is kept in
 * Home.answer, which the tests poll. setUp builds Home, opens the menu and the report entry, and
 * keeps the fragment. After each test the screens are closed and the main looper is drained.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import static co.renlezo.youtubesubscribers.Start.idle;
import static co.renlezo.youtubesubscribers.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import co.renlezo.youtubesubscribers.Start;
import co.renlezo.youtubesubscribers.models.sepuluh.report.ReportInsertItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;

/** Report a problem with an image: tab 4, the picker, the multipart send and the done icon. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @After
    public void closeScreens() throws Exception {
        Start.close();
    }

    /** The home screen, keeping the back end's answer to the report it sends. */
    public static class Home extends HomeActivity {
        /**
         * Null until a report's answer arrives; tests wait on it and set it back to null before
         * waiting for the next one.
         */
        public List<ReportInsertItems> answer;

        @Override
        public Fragment createReportFragment() {
            // Returning Report makes the report tab use the subclass that records the answer.
            return new Report();
        }
    }

    public static class Report extends ReportFragment {
        @Override
        public void onModelLoaded(List<ReportInsertItems> items) {
            ((Home) homeActivity).answer = items;
            // The items are stored before the parent handles them, so the answer is visible
            // however the parent reacts.
            super.onModelLoaded(items);
        }
    }

    ActivityController<Home> screen;
    Home home;
    ReportFragment report;

    @Before
    public void setUp() throws Exception {
        Start.host();
        screen = Robolectric.buildActivity(Home.class).setup();
        home = screen.get();
        home.lilMenu.performClick();
        // idle lets the menu open before its report entry is clicked.
        idle(500);
        home.tvReport.performClick();
        idle(500);
        // The cast assumes the report entry has made the form the current fragment.
        report = (ReportFragment) home.getCurrentFragment();
    }

    /** ButterKnife's clicks stay blocked until the main looper runs their re-enabling post. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportWithImageReachesTheServer() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A real 40x30 PNG gives the picked file a size that can be compared with the selected
        // file later.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picked);
        Start.gallery(picked);
        // Granted up front so the choose-file click goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        report.etReport.setText("The timeline stops loading");
        report.rlChooseFile.performClick();
        idle(500);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(pick);
        // The picker is started for a result inside a chooser; the inner intent in EXTRA_INTENT
        // carries ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, pick.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        idle(500);
        assertEquals("Change image", report.tvChooseFile.getText().toString());
        // The button label changes and the selected file has the same size as the picked image.
        assertEquals(picked.length(), report.selectedFile.length());

        report.rlSendReport.performClick();
        waitFor(() -> home.answer != null);
        assertEquals("The timeline stops loading", home.answer.get(0).getContent());
        // The server keeps the uploaded file's name as the photo.
        assertEquals(report.selectedFile.getName(), home.answer.get(0).getPhoto());
        waitFor(() -> report.ivProgressCompleted.getVisibility() == View.VISIBLE);
        assertEquals("", report.etReport.getText().toString());
        // After completion the text is cleared and send is enabled again.
        assertTrue(report.rlSendReport.isEnabled());
    }

    /** Back on the form after a report went (e.g. from another app), the next report, with no image, goes too. */
    @Test
    public void nextReportAfterComingBackIsSent() throws Exception {
        report.etReport.setText("The timeline stops loading");
        report.rlSendReport.performClick();
        waitFor(() -> home.answer != null);
        waitFor(() -> report.ivProgressCompleted.getVisibility() == View.VISIBLE);
        // Pause and resume stand for coming back to the form; answer is cleared so the next wait
        // passes only on a new answer.
        screen.pause().resume();
        home.answer = null;

        report.etReport.setText("Search finds nothing");
        report.rlSendReport.performClick();
        waitFor(() -> home.answer != null);
        assertEquals("Search finds nothing", home.answer.get(0).getContent());
    }

    @Test
    public void blankReportIsRefusedAndPartnershipOpensMail() {
        report.etReport.setText("   ");
        report.rlSendReport.performClick();
        idle(500);
        assertEquals("Type something...", ShadowToast.getTextOfLatestToast());
        // A refused report leaves the button enabled and the text box shown.
        assertTrue(report.rlSendReport.isEnabled());
        assertEquals(View.VISIBLE, report.etReport.getVisibility());

        report.rlPartnership.performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The mail intent is wrapped in a chooser, so it is read from EXTRA_INTENT; the @ in its
        // data is URL-encoded as %40.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:hi%40contact.example", mail.getDataString());
    }

    @Test
    public void refusedStoragePermissionLeadsToTheAppSettings() {
        report.rlChooseFile.performClick();
        idle(500);
        // Dexter asks for the permission through its own activity, started from the application
        // context; building it lets the test deliver a denial.
        Intent dexter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DexterActivity ask = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        ask.onRequestPermissionsResult(42, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle(500);
        assertEquals("Allow " + home.getString(co.renlezo.youtubesubscribers.R.string.app_name) + " to access your Storage",
                ShadowToast.getTextOfLatestToast());
        // After the toast the app opens its own details page in the system settings, and no file
        // is selected.
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
        assertNull(report.selectedFile);
    }
}
