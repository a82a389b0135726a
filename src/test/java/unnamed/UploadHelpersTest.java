package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

/** The report upload: the picked image copied under its name, sent with its percentage. */
@RunWith(RobolectricTestRunner.class)
public class UploadHelpersTest {

    @Test
    public void thePickedImageIsCopiedIntoAppStorageUnderTheGivenName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File picked = File.createTempFile("picked", ".png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});

        String path = new ImageFileCreator().createImageFile(context, picked.getPath(), "report-7");

        assertEquals(new File(context.getFilesDir(), "images/report-7.jpg").getAbsolutePath(), path);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void theBodySendsTheFileAndReportsRisingPercentagesUpTo100() throws Exception {
        File file = File.createTempFile("upload", ".jpg");
        Files.write(file.toPath(), new byte[5000]);
        final List<Integer> reported = new ArrayList<>();
        ProgressRequestBody body = new ProgressRequestBody(file, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(int percentage) {
                reported.add(percentage);
            }
        });

        Buffer sink = new Buffer();
        body.writeTo(sink);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5000, sink.size());
        assertEquals(5000, body.contentLength());
        assertEquals(100, (int) reported.get(reported.size() - 1));
        for (int i = 1; i < reported.size(); i++) {
            assertTrue(reported.get(i) > reported.get(i - 1));
        }
    }
}
