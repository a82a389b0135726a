package unnamed;

import com.bumptech.glide.RequestBuilder;

/**
 * The app's GlideRequest: a Glide RequestBuilder whose chained calls keep this type. Callers set
 * the model and options on the request in place and then call into(view or target).
 */
public class ImageRequest<T> extends RequestBuilder<T> {
    ImageRequest(Class<T> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @Override
    public ImageRequest<T> load(String url) {
        return (ImageRequest<T>) super.load(url);
    }

    public ImageRequest<T> url(String url) {
        return load(url);
    }

    @Override
    public ImageRequest<T> placeholder(int resourceId) {
        return (ImageRequest<T>) super.placeholder(resourceId);
    }

    @Override
    public ImageRequest<T> centerCrop() {
        return (ImageRequest<T>) super.centerCrop();
    }

    /** The request as it stands: its options are set by the calls around it. */
    public ImageRequest<T> build() {
        return this;
    }

    public ImageRequest<T> applyOptions() {
        return this;
    }
}
