// Stand-in for Firebase Realtime Database: one tree of values kept in memory in the app's process.
// Every write notifies the listeners at, above or below the changed path whose view changed;
// callbacks are posted to the main looper, never run inside the call that registered them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private final List<List<String>> deniedReads = new ArrayList<>();

    private static final class Registration {
        final Query query;
        final Object listener;
        DataSnapshot last;
        volatile boolean active = true;

        Registration(Query query, Object listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** Refuses single reads at and below path, as a security rule does: they are cancelled. */
    public synchronized void denyReads(String path) {
        deniedReads.add(split(path));
    }

    /** Drops every value, listener and rule (tests start from an empty tree; the start command seeds it). */
    public synchronized void clear() {
        root = null;
        deniedReads.clear();
        for (Registration r : registrations) r.active = false;
        registrations.clear();
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) parts.add(part);
        }
        return parts;
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String part : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return node;
    }

    synchronized void write(List<String> path, Object node) {
        root = replace(root, path, 0, node);
        for (Registration r : new ArrayList<>(registrations)) {
            if (related(r.query.path, path)) deliver(r, r.query.snapshot());
        }
    }

    private static Object replace(Object current, List<String> path, int index, Object node) {
        if (index == path.size()) return node;
        Map<String, Object> copy = new TreeMap<>(Values.KEY_ORDER);
        if (current instanceof Map) copy.putAll((Map<String, Object>) current);
        Object child = replace(copy.get(path.get(index)), path, index + 1, node);
        if (child == null) {
            copy.remove(path.get(index));
        } else {
            copy.put(path.get(index), child);
        }
        return copy.isEmpty() ? null : copy;
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    synchronized void register(Query query, Object listener, boolean children) {
        Registration r = new Registration(query, listener);
        registrations.add(r);
        if (children) {
            r.last = new DataSnapshot(null, null, null);
        }
        deliver(r, query.snapshot());
    }

    synchronized void unregister(List<String> path, Object listener) {
        for (Registration r : new ArrayList<>(registrations)) {
            if (r.listener == listener && r.query.path.equals(path)) {
                r.active = false;
                registrations.remove(r);
            }
        }
    }

    synchronized void readOnce(Query query, ValueEventListener listener) {
        for (List<String> denied : deniedReads) {
            if (query.path.size() >= denied.size() && related(query.path, denied)) {
                post(() -> listener.onCancelled(DatabaseError.fromCode(DatabaseError.PERMISSION_DENIED)));
                return;
            }
        }
        post(() -> listener.onDataChange(query.snapshot()));
    }

    synchronized void transact(DatabaseReference ref, Transaction.Handler handler) {
        MutableData data = new MutableData(read(ref.path));
        Transaction.Result result;
        try {
            // doTransaction runs exactly once here, on the calling thread and on the value held
            // now; Firebase may call it several times, first with a locally cached value that can
            // be null, retrying until the server accepts.
            result = handler.doTransaction(data);
        } catch (RuntimeException e) {
            DataSnapshot unchanged = ref.snapshot();
            post(() -> handler.onComplete(DatabaseError.fromCode(DatabaseError.USER_CODE_EXCEPTION), false, unchanged));
            return;
        }
        if (result.success) write(ref.path, result.data.node());
        DataSnapshot current = ref.snapshot();
        post(() -> handler.onComplete(null, result.success, current));
    }

    /** Posts what changed since the registration's last view: a value event, or child events. */
    private void deliver(Registration r, DataSnapshot now) {
        if (r.listener instanceof ValueEventListener) {
            if (r.last != null && r.last.sameAs(now)) return;
            r.last = now;
            ValueEventListener l = (ValueEventListener) r.listener;
            post(() -> {
                if (r.active) l.onDataChange(now);
            });
            return;
        }
        ChildEventListener l = (ChildEventListener) r.listener;
        DataSnapshot before = r.last;
        r.last = now;
        List<String> current = before.childKeys();
        List<String> after = now.childKeys();
        for (String key : new ArrayList<>(current)) {
            if (!after.contains(key)) {
                DataSnapshot gone = before.child(key);
                current.remove(key);
                post(() -> {
                    if (r.active) l.onChildRemoved(gone);
                });
            }
        }
        // Walks the new order; each child ends up right after its new previous sibling.
        for (int i = 0; i < after.size(); i++) {
            String key = after.get(i);
            String previous = i == 0 ? null : after.get(i - 1);
            DataSnapshot child = now.child(key);
            int at = current.indexOf(key);
            if (at < 0) {
                current.add(previous == null ? 0 : current.indexOf(previous) + 1, key);
                post(() -> {
                    if (r.active) l.onChildAdded(child, previous);
                });
                continue;
            }
            if (!child.sameAs(before.child(key))) {
                post(() -> {
                    if (r.active) l.onChildChanged(child, previous);
                });
            }
            String currentPrevious = at == 0 ? null : current.get(at - 1);
            if (previous == null ? currentPrevious != null : !previous.equals(currentPrevious)) {
                current.remove(key);
                current.add(previous == null ? 0 : current.indexOf(previous) + 1, key);
                post(() -> {
                    if (r.active) l.onChildMoved(child, previous);
                });
            }
        }
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
