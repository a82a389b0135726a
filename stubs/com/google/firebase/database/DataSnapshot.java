// Stand-in for Firebase Realtime Database's DataSnapshot (com.google.firebase.database): a copy of the data at a path when an event fired.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;
    private final Repo.Spec spec;

    DataSnapshot(DatabaseReference ref, Object value, Repo.Spec spec) {
        this.ref = ref;
        this.value = value;
        this.spec = spec;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : DatabaseReference.split(path)) {
            node = node instanceof Map ? Values.children(node).get(key) : null;
        }
        return new DataSnapshot(ref.child(path), node, Repo.Spec.KEY_ORDER);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> e : Repo.ordered(value, spec)) {
            children.add(new DataSnapshot(ref.child(e.getKey()), e.getValue(), Repo.Spec.KEY_ORDER));
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? Values.children(value).size() : 0;
    }

    public String getKey() {
        return ref.getKey();
    }

    public Object getValue() {
        return Values.copy(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) Values.toObject(value, valueType);
    }
}
