/*
 * Thin layer over androidx DiffUtil: callers extend DiffCallback, call calculateDiff, and apply
 * the wrapped result to an adapter with dispatchUpdatesTo.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapters' list diffing: androidx DiffUtil.
 */
public final class DiffUtils {
    public abstract static class DiffCallback extends DiffUtil.Callback {
    }

    public static final class DiffResult {
        private final DiffUtil.DiffResult result;

        DiffResult(DiffUtil.DiffResult result) {
            this.result = result;
        }

        public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
            result.dispatchUpdatesTo(adapter);
        }
    }

    public static DiffResult calculateDiff(DiffCallback callback) {
        // DiffUtil computes the whole diff on the calling thread before this returns.
        return new DiffResult(DiffUtil.calculateDiff(callback));
    }
}
