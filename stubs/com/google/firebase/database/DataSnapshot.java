// Stand-in for Firebase Realtime Database (in memory, in the app's process): an immutable view of
// one node, with its children in the query's order.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DataSnapshot {
    private final String key;
    private final Object node;
    /** Child keys in the query's order; null means key order. */
    private final List<String> order;

    DataSnapshot(String key, Object node, List<String> order) {
        this.key = key;
        this.node = node;
        this.order = order;
    }

    public boolean exists() {
        return node != null;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return Values.toPlain(node);
    }

    public <T> T getValue(Class<T> valueType) {
        return Values.convert(node, valueType);
    }

    public DataSnapshot child(String path) {
        Object current = node;
        String last = key;
        for (String part : FirebaseDatabase.split(path)) {
            current = current instanceof Map ? ((Map<?, ?>) current).get(part) : null;
            last = part;
        }
        return new DataSnapshot(last, current, null);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) node;
            for (Object k : order != null ? order : map.keySet()) {
                children.add(new DataSnapshot((String) k, map.get(k), null));
            }
        }
        return children;
    }

    List<String> childKeys() {
        List<String> keys = new ArrayList<>();
        for (DataSnapshot child : getChildren()) keys.add(child.key);
        return keys;
    }

    Object node() {
        return node;
    }

    boolean sameAs(DataSnapshot other) {
        return Objects.equals(node, other.node) && childKeys().equals(other.childKeys());
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + node + " }";
    }
}
