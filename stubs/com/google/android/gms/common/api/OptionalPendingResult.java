// Stand-in for Google Play services' OptionalPendingResult (com.google.android.gms.common.api, play-services-base is not in the build): a pending result that is always done.
package com.google.android.gms.common.api;

public class OptionalPendingResult<R extends Result> extends PendingResult<R> {
    public OptionalPendingResult(R result) {
        super(result);
    }

    public boolean isDone() {
        return true;
    }

    public R get() {
        return result;
    }
}
