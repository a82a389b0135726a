/*
 * Animates a view's layout size: on each frame it writes an interpolated width and height into the
 * view's LayoutParams and requests a new layout.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Resizes a view from one width and height to another. */
public class SizeAnimation extends Animation {
    private final View view;
    private final int fromWidth;
    private final int fromHeight;
    private final int toWidth;
    private final int toHeight;

    public SizeAnimation(View view, int fromWidth, int fromHeight, int toWidth, int toHeight) {
        this.view = view;
        this.fromWidth = fromWidth;
        this.fromHeight = fromHeight;
        this.toWidth = toWidth;
        this.toHeight = toHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The view must already have LayoutParams, or this throws.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A linear blend truncated to int: going from 100 to 300, interpolatedTime 0.5 gives 200
        // and 0.33 gives 166.
        params.width = (int) (fromWidth + (toWidth - fromWidth) * interpolatedTime);
        params.height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
