package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener of the _ViewBinding classes: ButterKnife's DebouncingOnClickListener
 * (subclasses override doClick).
 */
public abstract class ClickListener extends DebouncingOnClickListener {
}
