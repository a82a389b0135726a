/*
 * Feedback form fragment: the user types a message, may attach an image picked from the gallery,
 * and submits. Submitting reads the signed-in user's Firebase record to find or create a per-user
 * report key, writes the report under that key with a push-generated report id, then uploads any
 * image to Firebase Storage at key/reportId.jpg. Upload progress drives an animated circular bar,
 * and reaching 100 resets the form and plays a success animation; a failure at any step brings the
 * form back with a toast. Views are bound in onCreateView before listeners are set, and the fields
 * reportId, imagePath and progress carry state between the asynchronous callbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.activities.MainActivity;
import co.renlezo.youtubesubscribers.models.firebase.FireDataReportBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataStorageReportBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataUser;
import co.renlezo.youtubesubscribers.utils.CircularProgressBar;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;
import com.transitionseverywhere.extra.Scale;

import java.io.File;

/**
 * to submit feedback
 *
 */

public class ReportFragment2 extends Fragment implements View.OnClickListener {


	/**
	 * Inflated layout. Every findViewById and context lookup goes through it, so it must be set
	 * before bindViews runs.
	 */
	public View rootView;
	public RelativeLayout sceneRoot;
	public TextView statusText;
	public RelativeLayout attachLayout;
	public ImageView previewImage;
	public EditText messageInput;
	public ImageView clearButton;
	public RelativeLayout emailLayout;
	public RelativeLayout submitButton;
	public RelativeLayout emailButton;
	/**
	 * Last upload percentage, from 0 to 100. The animation-end callback checks it to decide
	 * whether the send has finished.
	 */
	public int progress;
	public CircularProgressBar progressBar;
	public ImageView successIcon;
	public TextView successText;
	public RelativeLayout progressLayout;
	/**
	 * Path of the image copy for the current report, or null when nothing is attached. writeReport
	 * records whether it is null, and uploadImage uploads only when it is set.
	 */
	public String imagePath;
	/**
	 * Whether an image is attached. It decides whether tapping the status text picks an image or
	 * clears the attachment.
	 */
	public boolean hasImage;
	/**
	 * Push key naming the current report. It is renewed on every reset and also names the uploaded
	 * image file.
	 */
	public String reportId;
	public TransitionSet showTransition;
	public TransitionSet hideTransition;
	public MainActivity activity;
	/**
	 * Matched in onActivityResult to recognise the image picker's result.
	 */
	public int pickRequestCode = 111;
	/**
	 * Signed-in user, read once in setupListeners. submitReport takes its uid.
	 */
	public FirebaseUser user;

	/**
	 * Opens a chooser over ACTION_PICK for images. The result comes back in onActivityResult,
	 * tagged with pickRequestCode.
	 */
	public void pickImage() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		Intent chooserIntent = Intent.createChooser(intent, "Select Image");
		startActivityForResult(chooserIntent, pickRequestCode);
	}

	/**
	 * Focus listener for the message box. While the box is focused or holds non-blank text, the
	 * email area turns white and the clear button shows; otherwise the area reverts to grey and
	 * the button hides.
	 */
	public final View.OnFocusChangeListener createFocusListener() {
		return new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus || !messageInput.getText().toString().trim().equalsIgnoreCase("")) {
					emailLayout.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.white));
					clearButton.setVisibility(View.VISIBLE);
				} else {
					emailLayout.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.grey_100));
					clearButton.setVisibility(View.GONE);
				}
			}
		};
	}

	/**
	 * Pushes a child under the report base reference only to obtain a new unique key, which is
	 * stored in reportId and returned.
	 */
	public final String generateReportId() {
		FireDataReportBase fireDataReportBase = new FireDataReportBase();
		DatabaseReference df = fireDataReportBase.ref.push();
		reportId = df.getKey();
		return reportId;
	}

	/**
	 * Caches the layout's views in fields; rootView must already be inflated.
	 */
	public final void bindViews() {
		sceneRoot = (RelativeLayout) rootView.findViewById(R.id.sceneRoot);
		statusText = (TextView) rootView.findViewById(R.id.statusText);
		attachLayout = (RelativeLayout) rootView.findViewById(R.id.attachLayout);
		previewImage = (ImageView) rootView.findViewById(R.id.previewImage);
		ImageView cancelImage = (ImageView) rootView.findViewById(R.id.cancelImage);
		messageInput = (EditText) rootView.findViewById(R.id.messageInput);
		clearButton = (ImageView) rootView.findViewById(R.id.clearButton);
		emailLayout = (RelativeLayout) rootView.findViewById(R.id.emailLayout);
		submitButton = (RelativeLayout) rootView.findViewById(R.id.submitButton);
		emailButton = (RelativeLayout) rootView.findViewById(R.id.emailButton);
		progressBar = (CircularProgressBar) rootView.findViewById(R.id.progressBar);
		successIcon = (ImageView) rootView.findViewById(R.id.successIcon);
		successText = (TextView) rootView.findViewById(R.id.successText);
		progressLayout = (RelativeLayout) rootView.findViewById(R.id.progressLayout);
	}

	/**
	 * Reads the user's record once. Without a report child, a new push key is first saved as the
	 * user's report key; otherwise the stored key is reused. Either way, writeReport then runs
	 * with that key.
	 */
	public final void submitReport() {
		new FireDataUser().ref.child(user.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {

				if (!dataSnapshot.child("report").exists()) {
					// The push only mints a unique key. writeReport runs only after
					// writeUserReport completes without error.
					DatabaseReference df = new FireDataUser().ref.push();
					final String key = df.getKey();
					new FireDataUser().writeUserReport(user.getUid(), key, new DatabaseReference.CompletionListener() {
						@Override
						public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
							if (databaseError != null) {
								onSubmitFailed();
							} else {
								writeReport(key);
							}
						}
					});
				} else {
					String key = dataSnapshot.child("report").getValue(String.class);
					writeReport(key);
				}
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
				// A cancelled read takes the same failure path as a failed write.
				onSubmitFailed();
			}
		});


	}

	/**
	 * Clears the attachment: gets a new reportId, drops the image path and flag, and restores the
	 * attach text and the add-photo placeholder. The message text is left as it is.
	 */
	public final void resetForm() {
		generateReportId();
		imagePath = null;
		hasImage = false;

		setStatusText(false);

		previewImage.setImageResource(R.drawable.ic_add_a_photo);

	}

	/**
	 * Acts only on non-blank text. It disables the button to block a second submit, swaps the form
	 * for the progress view, then starts the write chain.
	 */
	public final void onSubmitClicked() {
		if (!messageInput.getText().toString().trim().equalsIgnoreCase("")) {
			submitButton.setEnabled(false);
			transitionToForm(false);
			submitReport();
		} else {
			Toast.makeText(activity, "Type something...", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Success animation: a bounds change, plus a scale from 0.7 and a fade on the icon, all 550
	 * ms. The text's scale and fade start 200 ms later.
	 */
	public final void buildShowTransition() {
		showTransition = new TransitionSet()
				.addTransition(new ChangeBounds().setDuration(550L))
				.addTransition(new Scale(0.7f).addTarget(successIcon).setDuration(550L))
				.addTransition(new Fade().addTarget(successIcon).setDuration(550L))
				.addTransition(new Scale(0.7f).addTarget(successText).setStartDelay(200L).setDuration(550L))
				.addTransition(new Fade().addTarget(successText).setStartDelay(200L).setDuration(550L));
	}

	/**
	 * Form widgets fade with durations stepping from 300 to 550 ms, so they change one after
	 * another. The progress layout scales from 0.7 and fades after a 550 ms delay, once the
	 * longest form fade is over.
	 */
	public final void buildHideTransition() {
		hideTransition = new TransitionSet()
				.addTransition(new ChangeBounds().setDuration(550L))
				.addTransition(new Fade().addTarget(statusText).setDuration(300L))
				.addTransition(new Fade().addTarget(attachLayout).setDuration(350L))
				.addTransition(new Fade().addTarget(messageInput).setDuration(400L))
				.addTransition(new Fade().addTarget(clearButton).setDuration(450L))
				.addTransition(new Fade().addTarget(emailLayout).setDuration(500L))
				.addTransition(new Fade().addTarget(submitButton).setDuration(550L))
				.addTransition(new Scale(0.7f).addTarget(progressLayout).setStartDelay(550L).setDuration(300L))
				.addTransition(new Fade().addTarget(progressLayout).setStartDelay(550L).setDuration(300L));
	}

	/**
	 * Must run after bindViews, because it uses the bound views. It gets the host activity, the
	 * current user and a first reportId, routes four views to onClick, and resets the bar, the
	 * message and visibility to the editable form.
	 */
	public final void setupListeners() {
		activity = (MainActivity) getActivity();
		activity.getUserModel();

		user = FirebaseAuth.getInstance().getCurrentUser();

		hasImage = false;
		generateReportId();

		statusText.setOnClickListener(ReportFragment2.this);
		attachLayout.setOnClickListener(ReportFragment2.this);
		submitButton.setOnClickListener(ReportFragment2.this);
		emailButton.setOnClickListener(ReportFragment2.this);

		messageInput.setOnFocusChangeListener(createFocusListener());
		progressBar.setProgress(0);
		messageInput.setText("");
		setFormVisible(true);
		// setFormVisible(true) has just shown the clear button; it is hidden again because the
		// message box starts empty.
		clearButton.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_feedback, container, false);

		bindViews();
		setupListeners();

		return rootView;
	}

	/**
	 * Queries the DATA column for the picked Uri through the content resolver. It returns an empty
	 * string when there is no cursor or no row, and closes the cursor on both row paths.
	 */
	public final String getFilePath(Uri selectedImage) {
		String[] filePathColumn = {MediaStore.Images.Media.DATA};

		Cursor cursor = rootView.getContext().getContentResolver().query(selectedImage, filePathColumn, null, null, null);

		if (cursor == null) {
			return "";
		}
		if (cursor.moveToFirst()) {
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();
			return picturePath;
		}
		cursor.close();
		return "";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result for this pick request that carries a Uri is handled. Anything
		// else leaves the form unchanged.
		if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK) {
			if (data != null && data.getData() != null) {
				// resetForm mints a new reportId before createImageFile receives it, so each
				// attachment gets its own id.
				resetForm();

				setStatusText(true);
				hasImage = true;
				ImageFileCreator imageFileCreator = new ImageFileCreator();
				String filePath = getFilePath(data.getData());
				// createImageFile receives the context, the source path and reportId. The path it
				// returns is the one later uploaded.
				imagePath = imageFileCreator.createImageFile(rootView.getContext(), "" + filePath, "" + reportId);

				// Loading the preview is best effort: an exception is printed, and the attachment
				// stays selected.
				try {
					ImageRequest lrb = ImageLoader.with(rootView.getContext()).createRequest();
					lrb.load(imagePath);

					lrb.placeholder(R.drawable.penjaga_akun).applyOptions()
							.into(AppUtils.getImageTarget(rootView.getContext(), previewImage));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Animates the bar from startValue to endValue, showing the percentage and a Sending subtitle
	 * on each step. When an animation ends with progress at 100 or more, the form resets for a new
	 * report and the success state appears.
	 */
	public final void animateProgress(int startValue, int endValue) {
		progressBar.setProgressAnimated(startValue, endValue, new CircularProgressBar.AnimationListener() {
			@Override
			public void onProgressUpdate(int value) {
				progressBar.setTitle(value + "%");
				progressBar.setSubTitle("Sending");
			}

			@Override
			public void onAnimationEnd() {
				if (progress >= 100) {
					resetForm();

					generateReportId();
					submitButton.setEnabled(true);
					messageInput.setText("");
					progressBar.setTitle("");
					progressBar.setSubTitle("");
					// Zeroing progress makes the next upload animate from 0, and later end
					// callbacks will not repeat this reset.
					progress = 0;
					setSuccessState(true);
				}
			}

			@Override
			public void onAnimationStart() {

			}
		});
	}

	/**
	 * Writes the report under the user's key with the current reportId, the time, the message text
	 * and whether an image is attached. Success moves on to uploadImage; an error takes the
	 * failure path.
	 */
	public final void writeReport(final String key) {
		FireDataReportBase fireDataReportBase = new FireDataReportBase();
		fireDataReportBase.writeReportBaseAdd(key, reportId, AppUtils.getCurrentTime(), messageInput.getText().toString(), imagePath != null, new DatabaseReference.CompletionListener() {
			@Override
			public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
				if (databaseError != null) {
					onSubmitFailed();
				} else {
					uploadImage(key);
				}
			}
		});
	}

	/**
	 * Shared failure path for every step of the chain: a toast, submit enabled again, and the form
	 * restored so the user can retry with the same text.
	 */
	private void onSubmitFailed() {
		Toast.makeText(activity, "Send report failed, please try again...", Toast.LENGTH_SHORT).show();
		submitButton.setEnabled(true);
		transitionToForm(true);
	}

	/**
	 * Opens a chooser over ACTION_SENDTO with a mailto Uri. Encoding the address keeps reserved
	 * characters from breaking the Uri.
	 */
	public final void sendEmail(String mailTo) {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:" + Uri.encode(mailTo)));
		String title = "Send mail...";
		Intent chooser = Intent.createChooser(intent, title);
		startActivity(chooser);
	}

	/**
	 * With an image, uploads the file to storage at key/reportId.jpg, and progress callbacks drive
	 * the bar; the success listener is empty, so the finish is seen when progress reaches 100.
	 * Without an image, the form resets and the bar animates from 0 to 100 at once.
	 */
	public final void uploadImage(final String key) {
		if (imagePath != null) {
			FireDataStorageReportBase fireDataStorageReportBase = new FireDataStorageReportBase();
			fireDataStorageReportBase.ref.child(key + "/" + reportId + ".jpg").putFile(Uri.fromFile(new File(imagePath)))
					.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
						@Override
						public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
						}
					})
					.addOnFailureListener(new OnFailureListener() {
						@Override
						public void onFailure(Exception e) {
							onSubmitFailed();
						}
					})
					.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
						@Override
						public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
							int lastProgress = progress;
							// Percentage of getBytesTransferred() over getTotalByteCount(), truncated toward zero. For example, 512
							// and 2048 give 25. Each update animates from the previous value.
							progress = (int) (100.0 * (double) taskSnapshot.getBytesTransferred() / (double) taskSnapshot.getTotalByteCount());
							animateProgress(lastProgress, progress);
						}
					});
		} else {
			generateReportId();
			resetForm();
			progress = 100;
			animateProgress(0, progress);
		}
	}

	/**
	 * Shows the overwrite text when an image is attached and the attach text otherwise, then
	 * returns its argument unchanged.
	 */
	public final boolean setStatusText(boolean isImageExist) {
		statusText.setText(rootView.getContext().getString(isImageExist ? R.string.txt_overwrite : R.string.txt_attach));
		return isImageExist;
	}

	/**
	 * The form widgets and the progress layout always take opposite visibility, so only one screen
	 * shows at a time.
	 */
	public final void setFormVisible(boolean isVisible) {
		statusText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		attachLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		messageInput.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		clearButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		emailLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		submitButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		progressLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		messageInput.setText("");
	}

	/**
	 * The transition is rebuilt and begun before the visibility changes, so that those changes are
	 * captured and animated.
	 */
	public final void setSuccessState(boolean isSuccess) {
		buildShowTransition();
		TransitionHelper.beginDelayedTransition(sceneRoot, showTransition);
		successIcon.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
		successText.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
	}

	/**
	 * Begun before setFormVisible so the change animates. True brings the form back; false shows
	 * the progress layout.
	 */
	public final void transitionToForm(boolean isEditable) {
		buildHideTransition();
		TransitionHelper.beginDelayedTransition(sceneRoot, hideTransition);
		setFormVisible(isEditable);
	}

	/**
	 * Email and submit act at once. The status text picks an image when none is attached and
	 * clears it when one is; the attach area always tries to pick. A failed storage-permission
	 * check stops here, and only the break cases reach pickImage.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.emailButton: {
				sendEmail("support@mail.example");
				return;
			}
			case R.id.submitButton: {
				onSubmitClicked();
				return;
			}
			case R.id.statusText: {
				if (!hasImage) {
					if (!activity.checkStoragePermission()) {
						return;
					}
				} else {
					resetForm();
					return;
				}
				break;
			}
			case R.id.attachLayout: {
				if (!activity.checkStoragePermission()) {
					return;
				}
				break;
			}
			default: {
				return;
			}
		}
		pickImage();
	}
}
