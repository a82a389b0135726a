// Stand-in for Firebase Realtime Database's Query (com.google.firebase.database): ordering, limits and listeners over the in-memory tree.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final List<String> path;
    final Repo.Spec spec;

    Query(List<String> path, Repo.Spec spec) {
        this.path = path;
        this.spec = spec;
    }

    public Query orderByChild(String childPath) {
        // The real client throws on a second order call; here the newer order wins.
        return new Query(path, new Repo.Spec(Repo.Spec.BY_CHILD, DatabaseReference.split(childPath), spec.limit));
    }

    public Query orderByValue() {
        return new Query(path, new Repo.Spec(Repo.Spec.BY_VALUE, null, spec.limit));
    }

    public Query limitToLast(int limit) {
        // The real client rejects limits below 1; here they keep all children.
        return new Query(path, new Repo.Spec(spec.orderBy, spec.orderPath, limit));
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Repo.INSTANCE.once(this, listener);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Repo.INSTANCE.register(this, listener, null);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        Repo.INSTANCE.register(this, null, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        Repo.INSTANCE.unregister(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        Repo.INSTANCE.unregister(this, listener);
    }

    /** Everything is kept in memory here, so there is nothing more to keep. */
    public void keepSynced(boolean keepSynced) {
    }

    DatabaseReference ref() {
        return new DatabaseReference(path);
    }
}
