package unnamed;

import androidx.transition.TransitionManager;

/**
 * androidx TransitionManager (callers use its beginDelayedTransition).
 */
public class TransitionHelper extends TransitionManager {
}
