package unnamed;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Supplies AssetFetcherBase with opening, closing and the data class for InputStream assets.
 */
public class AssetStreamFetcher extends AssetFetcherBase<InputStream> {
    public AssetStreamFetcher(AssetManager assetManager, String filename) {
        super(assetManager, filename);
    }

    @Override
    public InputStream open(AssetManager assetManager, String filename) throws IOException {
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
