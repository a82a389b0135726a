/*
 * Glide model loader for Uris with the file, android.resource or content scheme. It keys each load
 * on the Uri itself and hands the opening of data to a DataOpener, ignoring width, height and
 * options. Each of the three nested factories pairs a ContentResolver with one fetcher type: asset
 * file descriptors, parcel file descriptors or input streams. Each factory builds a UriLoader with
 * itself as the opener, so one object serves as both builder and opener.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads data for Uris with the file, android.resource or content scheme.
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {
  /**
   * Unmodifiable. A Uri with no scheme or any other scheme fails the contains check in handles.
   */
  public static final Set<String> SUPPORTED_SCHEMES =
      Collections.unmodifiableSet(
          new HashSet<>(Arrays.asList(ContentResolver.SCHEME_FILE,
              ContentResolver.SCHEME_ANDROID_RESOURCE, ContentResolver.SCHEME_CONTENT)));

  public final DataOpener<Data> opener;

  public UriLoader(DataOpener<Data> opener) {
    this.opener = opener;
  }

  @Override
  public boolean handles(Uri uri) {
    return SUPPORTED_SCHEMES.contains(uri.getScheme());
  }

  @Override
  public ModelLoader.LoadData<Data> buildLoadData(Uri uri,
      int width, int height, Options options) {
    // An ObjectKey on the Uri gives equal Uris the same cache key.
    return new ModelLoader.LoadData<>(new ObjectKey(uri), opener.open(uri));
  }

  public static final class AssetFileDescriptorFactory
      implements ModelLoaderFactory<Uri, AssetFileDescriptor>, DataOpener<AssetFileDescriptor> {
    public final ContentResolver resolver;

    public AssetFileDescriptorFactory(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public DataFetcher<AssetFileDescriptor> open(Uri uri) {
      return new AssetFileDescriptorLocalUriFetcher(resolver, uri);
    }

    @Override
    public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      return new UriLoader<>(this);
    }

    /**
     * Nothing to release, since the factory holds only the resolver.
     */
    @Override
    public void teardown() {
    }
  }

  /**
   * Opens {@link ParcelFileDescriptor ParcelFileDescriptors} for {@link Uri Uris}.
   */
  public static class ParcelFileDescriptorFactory
      implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, DataOpener<ParcelFileDescriptor> {
    public final ContentResolver resolver;

    public ParcelFileDescriptorFactory(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> open(Uri uri) {
      return new FileDescriptorFetcher(resolver, uri);
    }

    @Override
    public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      return new UriLoader<>(this);
    }

    @Override
    public void teardown() {
    }
  }

  /**
   * Opens {@link InputStream InputStreams} for {@link Uri Uris}.
   */
  public static class StreamFactory
      implements ModelLoaderFactory<Uri, InputStream>, DataOpener<InputStream> {
    public final ContentResolver resolver;

    public StreamFactory(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new UriLoader<>(this);
    }

    @Override
    public void teardown() {
    }

    @Override
    public DataFetcher<InputStream> open(Uri uri) {
      return new StreamLocalUriFetcher(resolver, uri);
    }
  }

  /**
   * Opens a Data type.
   *
   * @param <Data> The type of data that will be opened for a given {@link Uri}.
   */
  public interface DataOpener<Data> {
    /**
     * Called once for each buildLoadData to get the fetcher for that Uri.
     */
    DataFetcher<Data> open(Uri uri);
  }
}
