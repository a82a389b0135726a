package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The lists' item animator: RecyclerView's DefaultItemAnimator.
 */
public class ChannelItemAnimator extends DefaultItemAnimator {
}
