// Stand-in for Firebase Storage's UploadTask (com.google.firebase.storage, not served): copies a local file's bytes in the background, telling progress, success or failure on the main looper.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UploadTask {
    private static final int CHUNK = 256 * 1024;

    public class TaskSnapshot {
        private final long transferred;

        TaskSnapshot(long transferred) {
            this.transferred = transferred;
        }

        public long getBytesTransferred() {
            return transferred;
        }

        public long getTotalByteCount() {
            return total;
        }
    }

    private final List<OnSuccessListener<? super TaskSnapshot>> successListeners = new CopyOnWriteArrayList<>();
    private final List<OnFailureListener> failureListeners = new CopyOnWriteArrayList<>();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile long total = -1;
    private TaskSnapshot result;
    private Exception failure;

    UploadTask(final Uri uri, final File target) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(uri, target);
            }
        }, "UploadTask").start();
    }

    private void upload(Uri uri, File target) {
        long transferred = 0;
        try {
            // This stub uploads only file: uris and fails any other scheme through the failure
            // listeners. The real putFile also reads content: uris through the content resolver.
            if (!"file".equals(uri.getScheme())) {
                throw new IOException("Only file uris can be uploaded here: " + uri);
            }
            File source = new File(uri.getPath());
            total = source.length();
            target.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[CHUNK];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    transferred += n;
                    progress(new TaskSnapshot(transferred));
                }
            }
            finish(new TaskSnapshot(transferred), null);
        } catch (IOException e) {
            finish(null, e);
        }
    }

    private void progress(final TaskSnapshot snapshot) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (OnProgressListener<? super TaskSnapshot> listener : progressListeners) {
                    listener.onProgress(snapshot);
                }
            }
        });
    }

    private void finish(final TaskSnapshot snapshot, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                result = snapshot;
                failure = e;
                for (OnSuccessListener<? super TaskSnapshot> listener : successListeners) {
                    tell(listener);
                }
                for (OnFailureListener listener : failureListeners) {
                    tell(listener);
                }
            }
        });
    }

    private boolean done() {
        return result != null || failure != null;
    }

    private void tell(OnSuccessListener<? super TaskSnapshot> listener) {
        if (result != null) {
            listener.onSuccess(result);
        }
    }

    private void tell(OnFailureListener listener) {
        if (failure != null) {
            listener.onFailure(failure);
        }
    }

    /** Listeners added after the end still hear of it, as with the real task. */
    public UploadTask addOnSuccessListener(final OnSuccessListener<? super TaskSnapshot> listener) {
        successListeners.add(listener);
        if (done()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    tell(listener);
                }
            });
        }
        return this;
    }

    public UploadTask addOnFailureListener(final OnFailureListener listener) {
        failureListeners.add(listener);
        if (done()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    tell(listener);
                }
            });
        }
        return this;
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }
}
