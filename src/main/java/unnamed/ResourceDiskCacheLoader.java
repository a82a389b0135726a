/*
 * Searches the disk cache for transformed resources. For each source key and each registered
 * resource class it builds a ResourceCacheKey; on a cache hit, it tries the file's model loaders
 * until one gives a fetcher whose data the helper can decode. startNext resumes from the saved
 * indices on each call, and the fetcher's results are passed to the callback together with the
 * matched keys.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;
import java.util.List;

/**
 * Starts data fetchers for resources found in the disk cache.
 */
public class ResourceDiskCacheLoader implements DataFetcherGenerator,
		DataFetcher.DataCallback<Object> {
	public final DecodeHelper<?> helper;
	public final DataFetcherGenerator.FetcherReadyCallback callback;
	/**
	 * Starts at -1 so the first increment selects class 0.
	 */
	public int sourceIndex = -1;
	public ResourceCacheKey cacheKey;
	public List<ModelLoader<File, ?>> modelLoaders;
	public int pathIndex;
	public Key currentKey;
	public File cacheFile;
	public volatile ModelLoader.LoadData<?> loadData;

	public ResourceDiskCacheLoader(DecodeHelper<?> helper, DataFetcherGenerator.FetcherReadyCallback callback) {
		this.helper = helper;
		this.callback = callback;
	}

	@Override
	public boolean startNext() {
		List<Key> sourceIds = helper.getCacheKeys();
		if (sourceIds.isEmpty()) {
			return false;
		}
		List<Class<?>> resourceClasses = helper.getRegisteredResourceClasses();
		if (resourceClasses.isEmpty()) {
			// With no resource classes, a File target ends the search quietly; any other target
			// has no load path and throws.
			if (File.class.equals(helper.getTranscodeClass())) {
				return false;
			}
			throw new IllegalStateException("Failed to find any load path from " + helper.getModelClass() + " to "
					+ helper.getTranscodeClass());
		}

		// Source keys form the outer loop and classes the inner one. With 2 keys and 3 classes it
		// visits (0,0),(0,1),(0,2),(1,0),(1,1),(1,2) until a hit has loaders; past the last pair
		// it returns false.
		while (modelLoaders == null || !hasNextLoader()) {
			sourceIndex++;
			if (sourceIndex >= resourceClasses.size()) {
				pathIndex++;
				if (pathIndex >= sourceIds.size()) {
					return false;
				}

				sourceIndex = 0;
			}

			Key sourceId = sourceIds.get(pathIndex);
			Class<?> resourceClass = resourceClasses.get(sourceIndex);
			Transformation<?> transformation =
					helper.getTransformation(resourceClass);

			cacheKey =
					new ResourceCacheKey(helper.getArrayPool(), sourceId,
							helper.getSignature(), helper.getWidth(), helper.getHeight(), transformation,
							resourceClass, helper.getOptions());
			cacheFile = helper.getDiskCache().get(cacheKey);
			if (cacheFile != null) {
				this.currentKey = sourceId;
				modelLoaders = helper.getModelLoaders(cacheFile);
				loaderIndex = 0;
			}
		}

		// A loader whose data class cannot be decoded is skipped. loaderIndex persists, so a later
		// call continues with the next loader.
		boolean started = false;
		loadData = null;
		while (!started && hasNextLoader()) {
			loadData = modelLoaders.get(loaderIndex++)
					.buildLoadData(
							cacheFile, helper.getWidth(), helper.getHeight(), helper.getOptions());
			if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
				started = true;
				loadData.fetcher
						.loadData(helper.getPriority(), this);
			}
		}
		return started;
	}

	public final boolean hasNextLoader() {
		return loaderIndex < modelLoaders.size();
	}

	@Override
	public void cancel() {

		// Read once into a local, since the volatile field may be replaced while this runs.
		ModelLoader.LoadData<?> local = loadData;
		if (local != null) {
			local.fetcher.cancel();
		}
	}

	@Override
	public void onDataReady(Object data) {
		callback.onDataFetcherReady(currentKey, data, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE, cacheKey);
	}

	@Override
	public void onLoadFailed(Exception e) {
		callback.onDataFetcherFailed(cacheKey, e, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE);
	}

	public int loaderIndex;
}
