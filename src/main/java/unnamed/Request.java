package unnamed;

public interface Request {
    boolean canNotifyStatusChanged(ChildRequest request);

    boolean canSetImage(ChildRequest request);

    boolean canNotifyCleared(ChildRequest request);

    boolean isResourceSet();

    void addRequest(ChildRequest request);

    void removeRequest(ChildRequest request);

    Request getRoot();

    /**
     * isComplete is true only for SUCCESS and FAILED. PAUSED and CLEARED count as incomplete.
     */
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
