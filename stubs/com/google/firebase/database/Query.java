// Stand-in for Firebase Realtime Database (in memory, in the app's process): a location with an
// optional orderByChild/equalTo, and the listeners registered on it.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final boolean filtered;
    private final Object equalTo;

    Query(FirebaseDatabase database, List<String> path, String orderBy, boolean filtered, Object equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equalTo = equalTo;
    }

    /**
     * Calling orderByChild on a query that already has an order replaces that order in this stub,
     * while Firebase throws IllegalArgumentException when orderBy calls are combined.
     */
    public Query orderByChild(String path) {
        return new Query(database, this.path, path, filtered, equalTo);
    }

    /**
     * A second equalTo replaces the first in this stub, while Firebase throws
     * IllegalArgumentException when equalTo is already set.
     */
    public Query equalTo(String value) {
        return new Query(database, path, orderBy, true, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.register(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.readOnce(this, listener);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.register(this, listener, true);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unregister(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unregister(path, listener);
    }

    /** This query's view of the tree: children ordered by orderBy, then key, and filtered by equalTo. */
    DataSnapshot snapshot() {
        Object node = database.read(path);
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        if (!(node instanceof Map) || (orderBy == null && !filtered)) return new DataSnapshot(key, node, null);
        Map<String, Object> children = (Map<String, Object>) node;
        List<String> order = new ArrayList<>();
        Map<String, Object> kept = new TreeMap<>(Values.KEY_ORDER);
        for (Map.Entry<String, Object> e : children.entrySet()) {
            if (!filtered || Values.compare(orderValue(e.getValue()), Values.normalize(equalTo)) == 0) {
                order.add(e.getKey());
                kept.put(e.getKey(), e.getValue());
            }
        }
        order.sort((a, b) -> {
            int byValue = Values.compare(orderValue(children.get(a)), orderValue(children.get(b)));
            return byValue != 0 ? byValue : Values.KEY_ORDER.compare(a, b);
        });
        return new DataSnapshot(key, kept.isEmpty() ? null : kept, order);
    }

    private Object orderValue(Object child) {
        if (orderBy == null) return null;
        for (String part : FirebaseDatabase.split(orderBy)) {
            child = child instanceof Map ? ((Map<?, ?>) child).get(part) : null;
        }
        return child;
    }
}
