// Engine of the Firebase Realtime Database stand-in (com.google.firebase.database): the in-memory tree, query order and limits, and listener events on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class Repo {

    static final Repo INSTANCE = new Repo();

    /** Ordering of a query, and how many of its last children it keeps (0: all). */
    static final class Spec {
        static final int BY_KEY = 0, BY_VALUE = 1, BY_CHILD = 2;
        static final Spec KEY_ORDER = new Spec(BY_KEY, null, 0);

        final int orderBy;
        final List<String> orderPath;
        final int limit;

        Spec(int orderBy, List<String> orderPath, int limit) {
            this.orderBy = orderBy;
            this.orderPath = orderPath;
            this.limit = limit;
        }
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        Object last;
        boolean active = true;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }
    }

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    static String validKey(String key) {
        // The real client also rejects ASCII control characters in keys; this check looks only at
        // the listed characters, so such keys pass here.
        if (key.isEmpty() || key.matches(".*[.#$\\[\\]/].*")) {
            throw new DatabaseException("Invalid key: " + key + ". Keys must not contain '/', '.', '#', '$', '[', or ']'");
        }
        return key;
    }

    // ---- reading ----

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = Values.children(node).get(key);
        }
        return Values.copy(node);
    }

    /** The value a query sees: ordered children, the last ones up to its limit. */
    synchronized Object query(Query query) {
        Object value = read(query.path);
        Spec spec = query.spec;
        if (spec.limit <= 0 || !(value instanceof Map)) {
            return value;
        }
        List<Map.Entry<String, Object>> entries = ordered(value, spec);
        Map<String, Object> kept = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : entries.subList(Math.max(0, entries.size() - spec.limit), entries.size())) {
            kept.put(e.getKey(), e.getValue());
        }
        return kept;
    }

    static List<Map.Entry<String, Object>> ordered(Object value, final Spec spec) {
        if (!(value instanceof Map)) {
            return Collections.emptyList();
        }
        List<Map.Entry<String, Object>> entries = new ArrayList<>(Values.children(value).entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                if (spec.orderBy != Spec.BY_KEY) {
                    int c = compareValues(sortValue(a.getValue(), spec), sortValue(b.getValue(), spec));
                    if (c != 0) {
                        return c;
                    }
                }
                return compareKeys(a.getKey(), b.getKey());
            }
        });
        return entries;
    }

    private static Object sortValue(Object value, Spec spec) {
        if (spec.orderBy == Spec.BY_VALUE) {
            return value;
        }
        for (String key : spec.orderPath) {
            value = value instanceof Map ? Values.children(value).get(key) : null;
        }
        return value;
    }

    /** Keys that are 32-bit integers come first, in numeric order; then the others as strings. */
    static int compareKeys(String a, String b) {
        Integer ia = intKey(a), ib = intKey(b);
        if (ia != null && ib != null) {
            return ia.compareTo(ib);
        }
        if (ia != null) {
            return -1;
        }
        if (ib != null) {
            return 1;
        }
        return a.compareTo(b);
    }

    private static Integer intKey(String key) {
        if (!key.matches("-?[0-9]{1,10}") || (key.length() > 1 && key.matches("-?0.*"))) {
            return null;
        }
        long n = Long.parseLong(key);
        return n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE ? (int) n : null;
    }

    /** null, false, true, numbers, strings, then objects. */
    private static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (Boolean.FALSE.equals(v)) return 1;
        if (Boolean.TRUE.equals(v)) return 2;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    // ---- writing ----

    void set(DatabaseReference ref, Object value, DatabaseReference.CompletionListener listener) {
        Object plain = Values.toPlain(value);
        synchronized (this) {
            root = put(root, ref.path, 0, plain);
        }
        afterWrite(ref, listener);
    }

    void update(DatabaseReference ref, Map<String, Object> values, DatabaseReference.CompletionListener listener) {
        Map<List<String>, Object> plain = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            plain.put(ref.child(e.getKey()).path, Values.toPlain(e.getValue()));
        }
        synchronized (this) {
            for (Map.Entry<List<String>, Object> e : plain.entrySet()) {
                root = put(root, e.getKey(), 0, e.getValue());
            }
        }
        afterWrite(ref, listener);
    }

    /** Returns the node with value placed at path[depth..]; empty maps collapse to null. */
    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        Map<String, Object> children = node instanceof Map ? Values.children(node) : new HashMap<String, Object>();
        Object child = put(children.get(path.get(depth)), path, depth + 1, value);
        if (child == null) {
            children.remove(path.get(depth));
        } else {
            children.put(path.get(depth), child);
        }
        return children.isEmpty() ? null : children;
    }

    private void afterWrite(final DatabaseReference ref, final DatabaseReference.CompletionListener listener) {
        raiseEvents();
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(null, ref);
                }
            });
        }
    }

    // ---- listeners ----

    void once(final Query query, final ValueEventListener listener) {
        final Object value = query(query);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(query.ref(), value, query.spec));
            }
        });
    }

    synchronized void register(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
        Registration reg = new Registration(query, valueListener, childListener);
        registrations.add(reg);
        if (valueListener != null) {
            reg.last = query(query);
            fireValue(reg, reg.last);
        } else {
            reg.last = null;
            diffChildren(reg, query(query));
        }
    }

    synchronized void unregister(Query query, Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration reg = registrations.get(i);
            if ((reg.valueListener == listener || reg.childListener == listener) && reg.query.path.equals(query.path)) {
                reg.active = false;
                registrations.remove(i);
            }
        }
    }

    private synchronized void raiseEvents() {
        for (Registration reg : new ArrayList<>(registrations)) {
            Object now = query(reg.query);
            if (reg.valueListener != null) {
                if (!Objects.equals(now, reg.last)) {
                    reg.last = now;
                    fireValue(reg, now);
                }
            } else {
                diffChildren(reg, now);
            }
        }
    }

    private void fireValue(final Registration reg, Object value) {
        final DataSnapshot snapshot = new DataSnapshot(reg.query.ref(), value, reg.query.spec);
        post(new Runnable() {
            @Override
            public void run() {
                if (reg.active) {
                    reg.valueListener.onDataChange(snapshot);
                }
            }
        });
    }

    /** Child events between the last value the registration saw and now: removed, added, changed (and moved). */
    private void diffChildren(final Registration reg, Object now) {
        Map<String, String> oldPrev = previousKeys(reg.last, reg.query.spec);
        Map<String, String> newPrev = previousKeys(now, reg.query.spec);
        Map<String, Object> oldChildren = reg.last instanceof Map ? Values.children(reg.last) : null;
        Map<String, Object> newChildren = now instanceof Map ? Values.children(now) : null;
        final DatabaseReference ref = reg.query.ref();
        for (final String key : oldPrev.keySet()) {
            if (!newPrev.containsKey(key)) {
                final DataSnapshot snapshot = new DataSnapshot(ref.child(key), oldChildren.get(key), Spec.KEY_ORDER);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (reg.active) {
                            reg.childListener.onChildRemoved(snapshot);
                        }
                    }
                });
            }
        }
        for (final Map.Entry<String, String> e : newPrev.entrySet()) {
            final String key = e.getKey();
            final DataSnapshot snapshot = new DataSnapshot(ref.child(key), newChildren.get(key), Spec.KEY_ORDER);
            final boolean added = !oldPrev.containsKey(key);
            final boolean changed = !added && !Objects.equals(oldChildren.get(key), newChildren.get(key));
            final boolean moved = changed && !Objects.equals(oldPrev.get(key), e.getValue());
            if (added || changed) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!reg.active) {
                            return;
                        }
                        if (added) {
                            reg.childListener.onChildAdded(snapshot, e.getValue());
                        } else {
                            // The real client raises every child-added event before any
                            // child-moved, and those before child-changed; here each child's
                            // events come in query order, with moved right after that child's
                            // changed.
                            reg.childListener.onChildChanged(snapshot, e.getValue());
                            if (moved) {
                                reg.childListener.onChildMoved(snapshot, e.getValue());
                            }
                        }
                    }
                });
            }
        }
        reg.last = now;
    }

    /** Each child key in query order, mapped to the key before it (null for the first). */
    private static Map<String, String> previousKeys(Object value, Spec spec) {
        Map<String, String> out = new LinkedHashMap<>();
        String previous = null;
        for (Map.Entry<String, Object> e : ordered(value, spec)) {
            out.put(e.getKey(), previous);
            previous = e.getKey();
        }
        return out;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
