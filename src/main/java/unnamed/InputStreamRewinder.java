/*
 * Lets a reader consume an input stream and then return to its start to read it again. The
 * constructor wraps the stream in a pooled buffered stream and marks position zero, rewindAndGet
 * resets to that mark, and cleanup releases the buffer back to the pool. Factory builds one
 * rewinder per stream, all sharing one ArrayPool.
 */
package unnamed;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps an {@link InputStream} in a buffered stream marked with a 5MB limit,
 * so that the stream can be rewound.
 */
public final class InputStreamRewinder implements DataRewinder<InputStream> {
  // 5MB.
  private static final int MARK_LIMIT = 5 * 1024 * 1024;

  public final RecyclableBufferedInputStream bufferedStream;

  public InputStreamRewinder(InputStream is, ArrayPool byteArrayPool) {
    bufferedStream = new RecyclableBufferedInputStream(is, byteArrayPool);
    // The mark is set before anything is read, so it covers the first 5 MB read from the stream.
    bufferedStream.mark(MARK_LIMIT);
  }

  @Override
  public InputStream rewindAndGet() throws IOException {
    bufferedStream.reset();
    return bufferedStream;
  }

  @Override
  public void cleanup() {
    bufferedStream.release();
  }

  public void stopBuffering() {
    bufferedStream.fixMarkLimit();
  }

  /**
   * Factory for producing {@link InputStreamRewinder}s from {@link InputStream}s.
   */
  public static final class Factory implements DataRewinder.Factory<InputStream> {
    public final ArrayPool byteArrayPool;

    public Factory(ArrayPool byteArrayPool) {
      this.byteArrayPool = byteArrayPool;
    }

    @Override
    public DataRewinder<InputStream> build(InputStream data) {
      return new InputStreamRewinder(data, byteArrayPool);
    }

    @Override
    public Class<InputStream> getDataClass() {
      return InputStream.class;
    }
  }
}
