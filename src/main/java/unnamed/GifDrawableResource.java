/*
 * Glide resource that wraps a GifDrawable. Initializing it readies the first frame's bitmap for
 * drawing, and recycling stops the animation before releasing the drawable. Size and resource
 * class are taken from the drawable.
 */
package unnamed;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Resource wrapping a GifDrawable; initializing it prepares the first frame for drawing.
 */
public class GifDrawableResource extends DrawableResource<GifDrawable> implements Initializable {
	public GifDrawableResource(GifDrawable drawable) {
		super(drawable);
	}

	@Override
	public void initialize() {
		drawable.getFirstFrame().prepareToDraw();
	}

	@Override
	public void recycle() {
		drawable.stop();
		drawable.recycle();
	}

	@Override
	public int getSize() {
		return drawable.getSize();
	}

	@Override
	public Class<GifDrawable> getResourceClass() {
		return GifDrawable.class;
	}
}
