/*
 * Contract for coordinating requests: it says whether a given request may report status changes,
 * set its image or report being cleared, and it tracks child requests and the root. RequestState
 * lists a request's states, and only SUCCESS and FAILED count as complete.
 */
package unnamed;

public interface Request {
    boolean canNotifyStatusChanged(com.bumptech.glide.request.Request request);

    boolean canSetImage(com.bumptech.glide.request.Request request);

    boolean canNotifyCleared(com.bumptech.glide.request.Request request);

    boolean isResourceSet();

    void addRequest(com.bumptech.glide.request.Request request);

    void removeRequest(com.bumptech.glide.request.Request request);

    Request getRoot();

    enum RequestState {
        RUNNING(/*isComplete=*/ false),
        PAUSED(/*isComplete=*/ false),
        CLEARED(/*isComplete=*/ false),
        SUCCESS(/*isComplete=*/ true),
        FAILED(/*isComplete=*/ true);

        public final boolean isComplete;

        RequestState(boolean isComplete) {
            this.isComplete = isComplete;
        }

        public boolean isComplete() {
            return isComplete;
        }
    }
}
