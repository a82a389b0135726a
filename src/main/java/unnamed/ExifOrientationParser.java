package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * An {@link com.bumptech.glide.load.ImageHeaderParser} that only reads the EXIF orientation;
 * the image type is always reported as unknown.
 */
public final class ExifOrientationParser implements ImageHeaderParser {
    @Override
    public ImageType getType(InputStream is) {
        return ImageType.UNKNOWN;
    }

    @Override
    public ImageType getType(ByteBuffer byteBuffer) {
        return ImageType.UNKNOWN;
    }

    @Override
    public int getOrientation(InputStream is, ByteArrayPool byteArrayPool) {
        ExifReader exifReader = new ExifReader(is);
        // A missing tag defaults to 1, so images without an orientation entry are treated as
        // upright.
        int r = exifReader.getAttributeInt("Orientation", 1);

        // an orientation of 0 is reported as unknown
        if (r == 0) {
            return -1;
        }
        return r;
    }
}
