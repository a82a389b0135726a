/*
 * Fetches a ParcelFileDescriptor for a local content Uri through Glide's LocalUriFetcher. The base
 * class calls loadResource to open the data and close to release it, and getDataClass tells Glide
 * which data type this fetcher yields.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.LocalUriFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileDescriptorFetcher extends LocalUriFetcher<ParcelFileDescriptor> {
    public FileDescriptorFetcher(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public ParcelFileDescriptor loadResource(Uri contentUri, ContentResolver contentResolver) throws FileNotFoundException {
        // Opens the Uri read-only as an asset descriptor. If the provider returns null, this
        // becomes a FileNotFoundException, so the base class sees a load error rather than a null
        // result.
        AssetFileDescriptor fileDescriptor = contentResolver.openAssetFileDescriptor(contentUri, "r");
        if (fileDescriptor == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + contentUri);
        }
        // Only the inner parcel descriptor is returned, and close later closes that same
        // descriptor.
        return fileDescriptor.getParcelFileDescriptor();
    }

    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public void close(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        parcelFileDescriptor.close();
    }
}
