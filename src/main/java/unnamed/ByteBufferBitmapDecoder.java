/*
 * Decodes a ByteBuffer into a Bitmap resource by wrapping the buffer as a platform ImageDecoder
 * source and passing it, with the requested width, height and options, to the Glide
 * BitmapImageDecoderResourceDecoder held in the downsampler field.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
    public final BitmapImageDecoderResourceDecoder downsampler = new BitmapImageDecoderResourceDecoder();

    @Override
    public boolean handles(ByteBuffer source, Options options) {
        // Accepts every buffer without looking at it, so a buffer that cannot be decoded fails
        // only inside decode.
        return true;
    }

    @Override
    public Resource<Bitmap> decode(
            ByteBuffer source, int width, int height, Options options) throws IOException {
        ImageDecoder.Source decoderSource = ImageDecoder.createSource(source);
        return downsampler.decode(decoderSource, width, height, options);
    }
}
