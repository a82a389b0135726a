/*
 * Streams a file as an OkHttp request body in 2048-byte chunks. After each chunk it posts the
 * percentage written so far to a main-thread Handler, which calls the listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file upload body that tells its listener, on the main thread, the percentage sent so far.
 */
public class ProgressRequestBody extends RequestBody {
    private static final int BUFFER_SIZE = 2048;

    public interface ProgressListener {
        void onProgress(int percentage);
    }

    private final File file;
    private final ProgressListener listener;
    /**
     * Bound to the main looper, so onProgress runs on the UI thread while writeTo runs on OkHttp's
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(File file, ProgressListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public long contentLength() {
        // Matches the number of bytes writeTo sends, since both read the file's current length.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = file.length();
        long uploaded = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Multiplied before dividing, in long arithmetic: a 5000-byte file reports 40, 81,
                // then 100 after its three chunks.
                final int percentage = (int) (100 * uploaded / total);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(percentage);
                    }
                });
            }
        }
    }
}
