/*
 * Runs a report form: the user types a message, may attach an image, and sends both to the backend
 * while a circular progress bar shows upload progress. Picking an image needs storage permission
 * first, which Dexter requests. The picked image is copied to a file whose name includes a fresh
 * Firebase push key. `ApiRequests.insertReport` gets this fragment as its progress listener, so
 * `onProgress` drives the bar and `onModelLoaded` finishes at 100%, clears the form and, after a
 * short delay, shows the completed state. The draft text and chosen file path are mirrored into
 * `HomeActivity` (detail id and detail key), so `restoreFromActivity` can refill the form when
 * this tab resumes. `onAttach` must run before `onCreateView`, because `initState` reads from
 * `homeActivity`.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.firebase.FireDataReportBase;
import co.renlezo.youtubesubscribers.models.sepuluh.report.ReportInsertItems;
import co.renlezo.youtubesubscribers.utils.CircularProgressBar;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.transitionseverywhere.extra.Scale;

import java.io.File;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import unnamed.ApiRequests;
import unnamed.AppUtils;
import androidx.core.content.ContextCompat;
import unnamed.ImageFileCreator;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.ProgressRequestBody;
import unnamed.SessionManager;
import unnamed.TransitionHelper;

public class ReportFragment extends Fragment
        implements ProgressRequestBody.ProgressListener {

    @BindView(R.id.rl_report)
    public RelativeLayout rlReport;
    @BindView(R.id.rl_send_report)
    public RelativeLayout rlSendReport;
    @BindView(R.id.rl_partnership)
    public RelativeLayout rlPartnership;
    @BindView(R.id.rl_underline_report)
    public RelativeLayout rlUnderlineReport;
    @BindView(R.id.rl_choose_file)
    public RelativeLayout rlChooseFile;
    @BindView(R.id.tv_choose_file)
    public TextView tvChooseFile;
    @BindView(R.id.iv_choose_file)
    public ImageView ivChooseFile;
    @BindView(R.id.iv_choose_file_border)
    public ImageView ivChooseFileBorder;
    @BindView(R.id.et_report)
    public EditText etReport;
    @BindView(R.id.iv_check)
    public ImageView ivCheck;
    @BindView(R.id.c_progress)
    public CircularProgressBar cProgress;
    @BindView(R.id.iv_progress_completed)
    public ImageView ivProgressCompleted;
    @BindView(R.id.tv_send_completed)
    public TextView tvSendCompleted;
    @BindView(R.id.rl_progress_canvas)
    public RelativeLayout rlProgressCanvas;

    /**
     * Inflated layout; later code uses its context for colors, strings, the content resolver and
     * image loading.
     */
    public View rootView;
    public Activity activity;
    public HomeActivity homeActivity;

    public TransitionSet progressTransition;
    public TransitionSet completeTransition;

    /**
     * Path of the copied image, shared with `HomeActivity` as its detail key; `resetState` sets it
     * to an empty string.
     */
    public String filePath;
    /**
     * Attachment passed to `insertReport`; null means the report is sent without an image.
     */
    public File selectedFile;
    /**
     * Tags the picker launched by `openImagePicker` so that `onActivityResult` handles only that
     * result.
     */
    public int pickImageRequestCode = 111;
    /**
     * `progress` holds the last reported percent. Each update moves it to `previousProgress`, so
     * the bar animates from the old value to the new one.
     */
    public int previousProgress = 0, progress = 0;

    /**
     * The first two are read from `homeActivity` and sent with each report; `pushKey` is replaced
     * each time `fetchReportKey` runs.
     */
    public String channelId, channelName, pushKey;
    public SessionManager channelInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.vertical_fragment_report, container, false);
        // Binding must happen before `initState`, which touches bound views.
        ButterKnife.bind(this, rootView);

        initState();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Declared outside the try so that the catch block can reach it.
        Activity activity = null;
        try {
            activity = (Activity) context;
            this.activity = activity;
            // Fails with `ClassCastException` when the host is not a `HomeActivity`; the catch
            // rethrows it with a descriptive message.
            homeActivity = (HomeActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Resets the form to a blank, visible state and gets a new push key, so each fresh view starts
     * a separate report.
     */
    public final void initState() {
        channelId = homeActivity.getAppPackageName();
        channelName = homeActivity.getPackageSignature();
        channelInfo = homeActivity.getUserSession();
        pushKey = fetchReportKey();
        etReport.setOnFocusChangeListener(createFocusListener());
        cProgress.setProgress(0);
        selectedFile = null;
        etReport.setText("");
        setFormVisible(true);
        // Must come after `setFormVisible(true)`, which makes the check mark visible; it should
        // appear only once text is entered.
        ivCheck.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // Refills the form only when the activity reports tab 4 as current.
        if (homeActivity.getCurrentTab() == 4) {
            restoreFromActivity();
        }
        super.onResume();
    }

    public final String fetchReportKey() {
        // `push()` creates a new unique child key on the client, so each call gives a different
        // key and overwrites `pushKey`.
        pushKey = new FireDataReportBase().ref.push().getKey();
        return pushKey;
    }

    public final void submitReport() {
        // Concatenating with `""` turns the `Editable` text and the numeric user id into strings.
        // Passing `this` routes upload progress to `onProgress`.
        ApiRequests.insertReport(
                activity, channelId, channelName, "" + channelInfo.getUserId(), etReport.getText() + "",
                selectedFile, this);
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    /**
     * Example: the last `onProgress` gave 80. `previousProgress` becomes 80, the bar animates
     * 80→100, a reset is scheduled and state is cleared at once. If progress already reached 100,
     * only the delayed reset runs.
     */
    public void onModelLoaded(List<ReportInsertItems> items) {
        if (progress < 100) {
            previousProgress = progress;
            progress = 100;

            updateProgressBar(previousProgress, progress);

            resetFormDelayed();

            resetState();
        } else if (progress >= 100) {
            resetFormDelayed();
        }
    }

    /**
     * After 50 ms it takes a new push key for the next attachment, re-enables the send button
     * disabled in `validateAndSend`, zeroes progress and fades in the completion views.
     */
    public final void resetFormDelayed() {
        long delay = 50;
        homeActivity.runDelayed(() -> {
            fetchReportKey();
            rlSendReport.setEnabled(true);
            etReport.setText("");
            progress = 0;
            showCompleted(true);
        }, delay);
    }

    /**
     * The detail key holds the saved image path and the detail id holds the draft text. A
     * `NullPointerException` is swallowed, so the remaining steps still run. The keyboard is then
     * hidden and the ads are updated for the current tab.
     */
    public void restoreFromActivity() {
        try {
            if (homeActivity.getDetailKey() != null && !homeActivity.getDetailKey().isEmpty()) {
                filePath = homeActivity.getDetailKey();
                selectedFile = new File(filePath);
                loadChosenImage();
            }

            if (homeActivity.getDetailId() != null) {
                etReport.setText(homeActivity.getDetailId());
            }
        } catch (NullPointerException e) {

        }

        if (etReport.isCursorVisible()) {
            toggleKeyboard(this.etReport, false);
        }

        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }

    public final void validateAndSend() {
        // Trimming makes whitespace-only input such as "   " count as empty, which shows the toast
        // instead of sending.
        if (!etReport.getText().toString().trim().equalsIgnoreCase("")) {
            // Disabled until `resetFormDelayed` runs, so repeated taps cannot send the same report
            // twice.
            rlSendReport.setEnabled(false);

            // `false` hides the form and shows the progress canvas.
            showSending(false);

            submitReport();
        } else {
            Toast.makeText(activity, "Type something...", Toast.LENGTH_SHORT).show();
        }
    }

    public final void toggleKeyboard(EditText editText, boolean shouldShow) {
        if (!shouldShow) {
            homeActivity.hideKeyboard(editText);
        } else {
            homeActivity.showKeyboard(editText);
        }
    }

    /**
     * Gaining focus always gives an accent underline, shows the check mark and saves the draft.
     * Losing focus with blank text turns the underline grey and hides the check without saving.
     * Otherwise it behaves as on focus. Each save lets `restoreFromActivity` bring the text back.
     */
    public final View.OnFocusChangeListener createFocusListener() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The user is currently on the text report field

                    // Change color of the underline
                    rlUnderlineReport.setBackgroundColor(
                            ContextCompat.getColor(
                                    rootView.getContext(),
                                    R.color.color_accent)
                    );

                    ivCheck.setVisibility(View.VISIBLE);
                    homeActivity.setDetailId(etReport.getText() + "");
                } else {
                    // The user leaves the text report field

                    if (etReport.getText().toString().trim().equalsIgnoreCase("")) {
                        // Text report field is empty

                        rlUnderlineReport.setBackgroundColor(
                                ContextCompat.getColor(
                                        rootView.getContext(),
                                        R.color.color_grey)
                        );

                        ivCheck.setVisibility(View.GONE);
                        return;
                    }

                    // User already typed text report field
                    rlUnderlineReport.setBackgroundColor(
                            ContextCompat.getColor(
                                    rootView.getContext(),
                                    R.color.color_accent)
                    );

                    ivCheck.setVisibility(View.VISIBLE);
                    homeActivity.setDetailId(etReport.getText() + "");
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All four checks must pass; a cancelled pick or a missing URI leaves the current
        // attachment unchanged.
        if (requestCode == pickImageRequestCode
                && resultCode == Activity.RESULT_OK
                && data != null
                && data.getData() != null) {

            // A fresh key gives each picked image its own file name.
            pushKey = fetchReportKey();

            setChooseFileText(true);

            ImageFileCreator imageFileCreator = new ImageFileCreator();
            String pickedPath = getFilePathFromUri(data.getData());
            filePath = imageFileCreator.createImageFile(
                    rootView.getContext(), pickedPath + "", pushKey + "");
            selectedFile = new File(filePath);

            // Stored in the activity so the attachment survives a return to this tab through
            // `restoreFromActivity`.
            homeActivity.setDetailKey(filePath);
            loadChosenImage();
        }
    }

    /**
     * Loads `filePath` as a center-cropped bitmap into the preview, with a placeholder shown
     * first. Any exception is only printed, so the previous preview stays.
     */
    public final void loadChosenImage() {
        try {
            ImageRequest imageRequest = ImageLoader.with(rootView.getContext()).asBitmap();

            imageRequest.load(filePath);
            imageRequest.placeholder(R.drawable.bg_rounded_stroked)
                    .centerCrop()
                    .into(
                            AppUtils.getImageTarget(
                                    rootView.getContext(), ivChooseFile)
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the `MediaStore` DATA column of the first row to get a filesystem path. It returns an
     * empty string when the query has no rows and closes the cursor on both paths.
     */
    public final String getFilePathFromUri(Uri uri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = rootView.getContext().getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imgDecodableString = cursor.getString(columnIndex);
            cursor.close();
            return imgDecodableString;
        }

        cursor.close();

        return "";
    }

    @OnClick(R.id.rl_send_report)
    public void doSendReport() {
        validateAndSend();
    }

    @OnClick(R.id.rl_partnership)
    public void doEmail() {
        sendEmail("hi@contact.example");
    }

    @OnClick(R.id.rl_lock)
    public void lock() {
    }

    public final void sendEmail(String to) {
        // `ACTION_SENDTO` with a `mailto:` URI narrows the chooser to email apps; `Uri.encode`
        // escapes the address.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + Uri.encode(to)));
        startActivity(Intent.createChooser(intent, "Send mail..."));
    }

    /**
     * Example: updates of 30 then 55 animate 0→30 and then 30→55.
     */
    @Override
    public void onProgress(int progress) {
        previousProgress = this.progress;
        this.progress = progress;

        updateProgressBar(previousProgress, this.progress);
    }

    public final void updateProgressBar(int fromProgress, int toProgress) {
        // Each animation step shows the current percent as the title, for example "42%", with
        // "Sending" beneath; a reset clears both texts.
        cProgress.animateTo(fromProgress, toProgress, new CircularProgressBar.ProgressCallback() {
            @Override
            public void onReset() {
                cProgress.setTitle("");
                cProgress.setSubTitle("");
            }

            @Override
            public void onProgress(int progress) {
                cProgress.setTitle(progress + "%");
                cProgress.setSubTitle("Sending");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The input controls and the progress canvas are mutually exclusive: `true` shows the input,
     * check, underline and send button and hides the canvas; `false` does the reverse. The
     * choose-file controls are not changed.
     */
    public final void setFormVisible(boolean doShow) {
        etReport.setVisibility(doShow ? View.VISIBLE : View.GONE);
        ivCheck.setVisibility(doShow ? View.VISIBLE : View.GONE);
        rlUnderlineReport.setVisibility(doShow ? View.VISIBLE : View.GONE);
        rlSendReport.setVisibility(doShow ? View.VISIBLE : View.GONE);
        rlProgressCanvas.setVisibility(doShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Clearing the activity's copies keeps `restoreFromActivity` from bringing back a report that
     * was already sent.
     */
    public final void resetState() {
        homeActivity.setDetailId("");
        homeActivity.setDetailKey("");

        ivChooseFile.setImageResource(R.drawable.baseline_image_24);

        selectedFile = null;
        filePath = "";
        etReport.setText("");
    }

    /**
     * Returns its argument, so callers can use the flag they just applied.
     */
    public final boolean setChooseFileText(boolean chosen) {
        tvChooseFile.setText(rootView.getContext().getString(
                chosen ? R.string.change_file : R.string.choose_image_file));

        return chosen;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @OnClick(R.id.et_report)
    public void report() {
        toggleKeyboard(this.etReport, true);
    }

    /**
     * Dexter checks `WRITE_EXTERNAL_STORAGE`. A grant opens the picker, a denial goes to
     * `handlePermissionDeniedState`, and a rationale request shows the explanation dialog.
     */
    public final void requestStoragePermission() {
        Dexter.withActivity(activity)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        handlePermissionDeniedState(response.isPermanentlyDenied());
                    }

                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        openImagePicker();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        showPermissionRationale(token);
                    }
                })
                .check();
    }

    /**
     * When the denial is permanent the system will not ask again, so it opens this app's details
     * page in Settings. Otherwise it only shows a toast.
     */
    public final void handlePermissionDeniedState(boolean isPermanentlyDenied) {
        if (isPermanentlyDenied) {
            Toast.makeText(activity, "Allow " + getString(R.string.app_name) + " to access your Storage", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } else {
            Toast.makeText(activity, "There is no permission to access your Storage", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The choose-file row and its label share one path, both going through the permission check.
     */
    @OnClick(R.id.rl_choose_file)
    public void showChooseFileSecondary() {
        requestStoragePermission();
    }

    @OnClick(R.id.tv_choose_file)
    public void showChooseFile() {
        requestStoragePermission();
    }

    /**
     * OK resumes Dexter's request so the system prompt appears. The cancel button and dismissing
     * the dialog both cancel the request and report a non-permanent denial.
     */
    public final void showPermissionRationale(final PermissionToken token) {
        new AlertDialog.Builder(activity)
                .setTitle("Izin Kontak")
                .setMessage("You need to grant access to Read External Storage, Write External Storage")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        token.continuePermissionRequest();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        token.cancelPermissionRequest();
                        handlePermissionDeniedState(false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        token.cancelPermissionRequest();
                        handlePermissionDeniedState(false);
                    }
                })
                .show();
    }

    public void openImagePicker() {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_PICK);
        // The chooser result comes back to `onActivityResult` with `pickImageRequestCode`.
        startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Image"), pickImageRequestCode);
    }

    /**
     * The transition is started before the visibility changes so that they animate. `fadeOut` is
     * passed straight to `setFormVisible`, so `false` hides the form.
     */
    public final void showSending(boolean fadeOut) {
        buildProgressTransition();
        TransitionHelper.beginDelayedTransition(rlReport, progressTransition);
        setFormVisible(fadeOut);
    }

    /**
     * `true` fades and scales in the completion icon and text; `false` hides them.
     */
    public final void showCompleted(boolean fadeOut) {
        buildCompleteTransition();
        TransitionHelper.beginDelayedTransition(rlReport, completeTransition);

        ivProgressCompleted.setVisibility(fadeOut ? View.VISIBLE : View.GONE);
        tvSendCompleted.setVisibility(fadeOut ? View.VISIBLE : View.GONE);
    }

    /**
     * The form views fade in a stagger from 300 to 550 ms in layout order. The progress canvas
     * starts after 550 ms, scaling from 0.7 and fading in over 300 ms, so it appears once the form
     * has gone.
     */
    public final void buildProgressTransition() {
        progressTransition = new TransitionSet()
                .addTransition(new ChangeBounds().setDuration(550L))
                .addTransition(new Fade().addTarget(tvChooseFile).setDuration(300L))
                .addTransition(new Fade().addTarget(rlChooseFile).setDuration(350L))
                .addTransition(new Fade().addTarget(etReport).setDuration(400L))
                .addTransition(new Fade().addTarget(ivCheck).setDuration(450L))
                .addTransition(new Fade().addTarget(rlUnderlineReport).setDuration(500L))
                .addTransition(new Fade().addTarget(rlSendReport).setDuration(550L))
                .addTransition(new Scale(0.7f)
                        .addTarget(rlProgressCanvas).setStartDelay(550L).setDuration(300L))
                .addTransition(new Fade()
                        .addTarget(rlProgressCanvas).setStartDelay(550L).setDuration(300L));
    }

    /**
     * The completion icon scales from 0.7 and fades over 550 ms; the text does the same 200 ms
     * later.
     */
    public final void buildCompleteTransition() {
        completeTransition = new TransitionSet()
                .addTransition(new ChangeBounds().setDuration(550L))
                .addTransition(new Scale(0.7f)
                        .addTarget(ivProgressCompleted).setDuration(550L))
                .addTransition(new Fade()
                        .addTarget(ivProgressCompleted).setDuration(550L))
                .addTransition(new Scale(0.7f)
                        .addTarget(tvSendCompleted).setStartDelay(200L).setDuration(550L))
                .addTransition(new Fade()
                        .addTarget(tvSendCompleted).setStartDelay(200L).setDuration(550L));
    }
}
