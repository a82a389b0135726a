/*
 * Copies an InputStream into a file through a 64 KiB buffer borrowed from Glide's array pool. It
 * returns true only if the whole stream was written and the file closed without an IOException.
 * The buffer goes back to the pool in finally, whether the copy succeeded or failed.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamEncoder implements FileCallback<InputStream> {

    public final ArrayPool byteArrayPool;

    public StreamEncoder(ArrayPool byteArrayPool) {
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean accept(InputStream data, File file, Options options) {
        byte[] buffer = byteArrayPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int read;
            while ((read = data.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            os.close();
            success = true;
        } catch (IOException ignore) {
            // The IOException is swallowed, so the caller learns of a failed or partial copy only
            // from the false return.
            Log.isLoggable("StreamEncoder", Log.DEBUG);
        } finally {
            if (os != null) {
                try {
                    // After a successful copy the stream is already closed; this close matters
                    // when the copy failed midway.
                    os.close();
                } catch (IOException ignore) {
                    // Do nothing.
                }
            }
            byteArrayPool.put(buffer);
        }
        return success;
    }
}
