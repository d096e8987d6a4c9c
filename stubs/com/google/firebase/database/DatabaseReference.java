// Stand-in for Firebase Realtime Database (in memory, in the app's process): a location that can
// be written.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, false, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(database, childPath);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Null deletes the node; maps, model objects, boxed primitives and ServerValue.TIMESTAMP are stored. */
    public Task<Void> setValue(Object value) {
        database.write(path, Values.normalize(value));
        // The returned task is already complete here; Firebase completes it only once the server
        // has confirmed the write.
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void runTransaction(Transaction.Handler handler) {
        database.transact(this, handler);
    }
}
