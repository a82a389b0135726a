// Stand-in for Firebase Storage's StorageReference (com.google.firebase.storage, not served): a path under the local storage folder.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class StorageReference {
    private final File folder;
    private final String path;

    StorageReference(File folder, String path) {
        this.folder = folder;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "").replaceAll("/+", "/");
        return new StorageReference(folder, path.isEmpty() ? child : path + "/" + child);
    }

    /** Copies the file's bytes to this path in the background; listeners hear of it on the main looper. */
    public UploadTask putFile(Uri uri) {
        return new UploadTask(uri, new File(folder, path));
    }
}
