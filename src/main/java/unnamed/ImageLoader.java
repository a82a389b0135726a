package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's GlideApp: Glide's request manager for a context, handing out ImageRequests. The
 * requests fed to the bitmap targets of AppUtils (newRequest and its other names) load bitmaps.
 */
public class ImageLoader {
    private final RequestManager manager;

    private ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public ImageRequest<Bitmap> asBitmap() {
        return new ImageRequest<>(Bitmap.class, manager.asBitmap());
    }

    public ImageRequest<Drawable> asDrawable() {
        return new ImageRequest<>(Drawable.class, manager.asDrawable());
    }

    public ImageRequest<Drawable> load(String url) {
        return asDrawable().load(url);
    }

    public ImageRequest<Bitmap> newRequest() {
        return asBitmap();
    }

    public ImageRequest<Bitmap> request() {
        return asBitmap();
    }

    public ImageRequest<Bitmap> build() {
        return asBitmap();
    }

    public ImageRequest<Bitmap> createRequest() {
        return asBitmap();
    }

    public ImageRequest<Bitmap> asImageRequest() {
        return asBitmap();
    }

    public ImageRequest<Bitmap> load() {
        return asBitmap();
    }
}
