// Stand-in for Firebase App Indexing's FirebaseUserActions (not served here): records actions.
package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One shared instance that appends each started and each ended action to its own list, oldest
 * first (live, synchronized lists a test reads and may clear). Both calls succeed at once.
 */
public final class FirebaseUserActions {
    private static FirebaseUserActions instance;

    private final List<Action> startedActions = Collections.synchronizedList(new ArrayList<>());
    private final List<Action> endedActions = Collections.synchronizedList(new ArrayList<>());

    private FirebaseUserActions() {
    }

    public static synchronized FirebaseUserActions getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseUserActions();
        }
        return instance;
    }

    /**
     * This only appends the action and returns a finished task. Firebase App Indexing hands the
     * action on to Google's indexing service.
     */
    public Task<Void> start(Action action) {
        startedActions.add(action);
        return Tasks.forResult(null);
    }

    public Task<Void> end(Action action) {
        endedActions.add(action);
        return Tasks.forResult(null);
    }

    public List<Action> getStartedActions() {
        return startedActions;
    }

    public List<Action> getEndedActions() {
        return endedActions;
    }
}
