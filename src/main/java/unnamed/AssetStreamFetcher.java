/*
 * Opens a named file from the app's assets through an AssetManager as an InputStream and closes
 * that stream when done, so Glide's asset path fetcher can stream asset bytes. getDataClass tells
 * Glide the fetched data is an InputStream.
 */
package unnamed;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.AssetPathFetcher;

import java.io.IOException;
import java.io.InputStream;

/**
 * Supplies AssetPathFetcher with opening, closing and the data class for InputStream assets.
 */
public class AssetStreamFetcher extends AssetPathFetcher<InputStream> {
    public AssetStreamFetcher(AssetManager assetManager, String filename) {
        super(assetManager, filename);
    }

    @Override
    public InputStream loadResource(AssetManager assetManager, String filename) throws IOException {
        return assetManager.open(filename);
    }

    @Override
    public void close(InputStream inputStream) throws IOException {
        inputStream.close();
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }
}
