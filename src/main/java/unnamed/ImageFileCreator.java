package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a picked image into the app's own storage (files/images/&lt;name&gt;.jpg), so the upload
 * and the preview read a file the app owns. Returns the copy's path; a failed copy is deleted, so
 * the path then names no file.
 */
public class ImageFileCreator {
    public String createImageFile(Context context, String sourcePath, String name) {
        File dir = new File(context.getFilesDir(), "images");
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
        return file.getAbsolutePath();
    }

    public String createFile(Context context, String sourcePath, String name) {
        return createImageFile(context, sourcePath, name);
    }
}
