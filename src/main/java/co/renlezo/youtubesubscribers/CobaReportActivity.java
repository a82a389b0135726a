/*
 * Lets the user pick an image from the gallery and upload it, together with a few text fields, as
 * a multipart request. The select button runs a Dexter storage-permission check; on grant the
 * gallery chooser opens. onActivityResult then resolves the picked content URI to a file path,
 * copies it under a random name with ImageFileCreator, stores the result in photoFile and previews
 * it in iv_tes. The upload button does nothing but warn until photoFile is set, then sends the
 * file through a ProgressRequestBody whose onProgress callback drives pb_tes. The views and button
 * handlers are bound by ButterKnife in onCreate, so iv_tes and pb_tes are null before that.
 */
package co.renlezo.youtubesubscribers;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.models.sepuluh.report.ReportInsert;
import co.renlezo.youtubesubscribers.models.sepuluh.report.ReportInsertItems;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import androidx.appcompat.app.AlertDialog;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.UploadService;
import unnamed.AppUtils;
import unnamed.ImageFileCreator;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.ProgressRequestBody;

public class CobaReportActivity extends AppCompatActivity implements ProgressRequestBody.ProgressListener {

    public ImageView iv_tes;
    public ProgressBar pb_tes;

    /**
     * Passed to startActivityForResult in openGallery and matched in onActivityResult to recognise
     * the gallery result.
     */
    public int pickImageRequestCode = 111;
    public File photoFile;

    /**
     * A grant opens the gallery, and a denial passes whether it is permanent to
     * handlePermanentDenial. When a rationale is due, showPermissionRationale decides whether the
     * request continues.
     */
    public final void requestStoragePermission(){
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        openGallery();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        handlePermanentDenial(response.isPermanentlyDenied());
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        showPermissionRationale(token);
                    }
                }).check();
    }

    public void openGallery(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // Wrapping the ACTION_PICK intent in a chooser lets the user choose the gallery app;
        // setType limits the offer to image MIME types.
        startActivityForResult(Intent.createChooser(intent,"Select Image"),pickImageRequestCode);
    }

    public void uploadImage(){

        // This activity is the progress listener, so upload progress arrives in onProgress on this
        // instance.
        ProgressRequestBody fileBody = new ProgressRequestBody(photoFile,this);
        // The file goes in a form part named photo, with the file's own name as the part filename.
        MultipartBody.Part photoBody = MultipartBody.Part.createFormData("photo",photoFile.getName(),fileBody);

        UploadService service = ApiClient.getClient().create(UploadService.class);

        RequestBody api_key = createTextBody("YOUR_API_KEY");
        RequestBody api_secret = createTextBody("YOUR_API_SECRET");
        RequestBody channel_id = createTextBody("6");
        RequestBody content = createTextBody("ini tes android 1");

        // Each map key becomes the name of a text part sent next to the photo part.
        HashMap<String,RequestBody> bodyData = new HashMap<>();
        bodyData.put("api_key",api_key);
        bodyData.put("api_secret",api_secret);
        bodyData.put("channel_id",channel_id);
        bodyData.put("content",content);

        ApiCall<ReportInsert> call = service.insertReport(bodyData,photoBody);

        call.enqueue(new ApiCallback<ReportInsert>() {
            @Override
            public void onResponse(ApiCall<ReportInsert> call, ApiResponse<ReportInsert> response) {
                // An unsuccessful response returns without a message and leaves the progress bar
                // where it stopped.
                if(!response.isSuccessful()){
                    return;
                }
                ReportInsert data = response.body();
                ((ReportInsertItems)data.getItems().get(0)).getPhoto();
            }

            @Override
            public void onFailure(ApiCall<ReportInsert> call, Throwable t) {
                // Resets the bar so that a later attempt starts from zero.
                pb_tes.setProgress(0);
                Toast.makeText(CobaReportActivity.this, "Upload gagal: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coba_report);
        ButterKnife.bind(this);
    }

    public void selectImage(){
        requestStoragePermission();
    }

    public void upload(){
        if(photoFile == null){
            Toast.makeText(this,"Pick image first dude!",Toast.LENGTH_SHORT).show();
        } else {
            uploadImage();
        }
    }

    /**
     * Reads the MediaStore DATA column of the first row for the URI. When the query yields no row
     * it returns an empty string, and the cursor is closed on both paths.
     */
    public final String getFilePathFromUri(Uri uri){
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if(cursor.moveToFirst()){
            String value = cursor.getString(cursor.getColumnIndex(projection[0]));
            cursor.close();
            return value;
        }
        cursor.close();
        return  "";
    }

    @Override
    public void onProgress(int percentage){
        String message = "progress percentage : " + percentage;
        pb_tes.setProgress(percentage);
    }

    public final void showPermissionRationale(final PermissionToken token) {
        // OK continues the pending request. Cancel and back/outside-touch both cancel it and show the
        // non-permanent denial toast.
        new AlertDialog.Builder(this).setTitle("Izin Kontak").setMessage("Izin penyimpanan dibutuhkan untuk mengakses kontak dari perangkat").setPositiveButton(android.R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            token.continuePermissionRequest();
        }).setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
            token.cancelPermissionRequest();
            handlePermanentDenial(false);
        }).setOnCancelListener(dialog -> {
            token.cancelPermissionRequest();
            handlePermanentDenial(false);
        }).show();
    }

    public final void handlePermanentDenial(boolean suggestToSettings) {
        // true sends the user to this app's system settings page, because a permanently denied
        // permission can no longer be requested from inside the app; false only shows a toast.
        if(suggestToSettings) {
            Toast.makeText(this, "Berikan izin untuk mengakses penyimpanan perangkat", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A package-scheme URI with this app's package name selects this app's own details
            // page.
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } else {
            Toast.makeText(this, "Tidak dapat mengambil gambar karena tidak diberikan izin", Toast.LENGTH_SHORT).show();
        }
    }

    public final RequestBody createTextBody(String value){
        // MultipartBody.FORM gives each text part the multipart/form-data media type.
        return RequestBody.create(MultipartBody.FORM, value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a URI fall through with no
        // change.
        if(requestCode == pickImageRequestCode && resultCode == Activity.RESULT_OK && data != null && data.getData() != null){

            iv_tes.setImageResource(0);

            // Clearing photoFile first means that if this pick stops before a new file is made,
            // upload asks for an image again instead of sending the previous one.
            photoFile = null;

            String file = "";

            String originalFilename = getFilePathFromUri(data.getData());
            if(originalFilename == null){
                Toast.makeText(this,"Tidak dapat membaca gambar yang dipilih",Toast.LENGTH_SHORT).show();
                return;
            }
            // A random UUID name gives every pick its own copy, so a new pick does not overwrite
            // an earlier file.
            String filename = ""+ UUID.randomUUID();
            ImageFileCreator imageFileCreator = new ImageFileCreator();

            file = imageFileCreator.createFile(CobaReportActivity.this,originalFilename,filename);

            photoFile = new File(file);
            // Preview errors are only logged; photoFile stays set, so the upload can still go
            // ahead.
            try {
                ImageRequest request = ImageLoader.with(this)
                        .asImageRequest();
                request.load(file);
                ((ImageRequest) ((ImageRequest) request.placeholder(R.drawable.pic_yt_main))
                        .centerCrop())
                        .into(AppUtils.getImageTarget(this,iv_tes));
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
