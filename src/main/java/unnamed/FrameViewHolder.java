/*
 * RecyclerView view holder that declares an accessor typed to return a FrameLayout.
 */
package unnamed;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * recycler view holder
 */
public final class FrameViewHolder extends RecyclerView.ViewHolder {

    protected FrameViewHolder() {
        super(null);
    }

    public FrameLayout getFrameLayout() {
        throw null;
    }
}
