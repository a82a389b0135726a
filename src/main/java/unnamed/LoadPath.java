/*
 * Tries a fixed, non-empty list of decode paths in order on one data fetcher and returns the first
 * resource any of them produces. load borrows an exception list from a shared pool and passes it
 * to loadWithExceptionList. The finally block always gives the list back, so it must not be kept
 * after the call. Each path's GlideException is collected in that list. If no path yields a
 * result, a GlideException is thrown with failureMessage and a copy of the collected causes.
 */
package unnamed;

import androidx.core.util.Pools.Pool;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoadPath<Data, ResourceType, Transcode> {
    public final Pool<List<Throwable>> throwableListPool;
    public final List<? extends DecodePath<Data, ResourceType, Transcode>> decodePaths;
    public final String failureMessage;

    public LoadPath(Class<Data> dataClass, Class<ResourceType> resourceClass,
                    Class<Transcode> transcodeClass,
                    List<DecodePath<Data, ResourceType, Transcode>> decodePaths, Pool<List<Throwable>> throwableListPool) {
        this.throwableListPool = throwableListPool;
        // checkNotEmpty rejects an empty list, so the decode loop always runs at least once.
        this.decodePaths = Preconditions.checkNotEmpty(decodePaths);
        // Built once per path. For example, classes InputStream, Bitmap and Drawable give "Failed
        // LoadPath{InputStream->Bitmap->Drawable}".
        failureMessage = "Failed LoadPath{" + dataClass.getSimpleName() + "->" + resourceClass.getSimpleName()
                + "->" + transcodeClass.getSimpleName() + "}";
    }

    public Resource<Transcode> load(
            DataFetcher<Data> fetcher,
            Options options,
            int width,
            int height,
            DecodePath.DecodeCallback<ResourceType> decodeCallback)
            throws GlideException {
        // checkNotNull throws if the pool hands back null, before any decoding starts.
        List<Throwable> throwables = Preconditions.checkNotNull(throwableListPool.acquire());
        try {
            return loadWithExceptionList(fetcher, options, width, height, decodeCallback, throwables);
        } finally {
            throwableListPool.release(throwables);
        }
    }

    public final Resource<Transcode> loadWithExceptionList(
            DataFetcher<Data> fetcher,
            Options options,
            int width,
            int height,
            DecodePath.DecodeCallback<ResourceType> decodeCallback,
            List<Throwable> exceptions)
            throws GlideException {
        Resource<Transcode> result = null;
        for (int i = 0, size = decodePaths.size(); i < size; i++) {
            DecodePath<Data, ResourceType, Transcode> path = decodePaths.get(i);
            // A GlideException is recorded and the next path is tried. Other exceptions
            // propagate. A null result without an exception moves on and records nothing.
            try {
                result = path.decode(fetcher, width, height, options, decodeCallback);
            } catch (GlideException e) {
                exceptions.add(e);
            }
            if (result != null) {
                break;
            }
        }

        if (result == null) {
            // The causes are copied because load returns the original list to the pool right after
            // this call, and the pool may reuse it.
            throw new GlideException(failureMessage, new ArrayList<>(exceptions));
        }

        return result;
    }

    @Override
    public String toString() {
        return "LoadPath{"
                + "decodePaths=" + Arrays.toString(decodePaths.toArray())
                + '}';
    }
}
