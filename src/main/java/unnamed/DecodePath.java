package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;

/**
 * The part of Glide's engine.DecodePath that LoadPath calls (Glide's DecodeCallback is package-private):
 * decodes a fetcher's data into a transcoded resource, or fails with a GlideException.
 */
public interface DecodePath<Data, ResourceType, Transcode> {
    Resource<Transcode> decode(DataFetcher<Data> fetcher, int width, int height, Options options,
                               DecodeCallback<ResourceType> callback) throws GlideException;

    interface DecodeCallback<ResourceType> {
        Resource<ResourceType> onResourceDecoded(Resource<ResourceType> resource);
    }
}
