/*
 * Does for Robolectric tests what the Android system would do for the running app, and gives tests
 * ways to wait for work and read its results. start() runs first in each test: it empties the
 * shared FirebaseDatabase and FirebaseAuth instances, trims Timber to one tree, drops queued
 * snackbars, registers Picasso's provider and binds RadioService. idle and await move the main
 * looper so posted work runs. value reads the database through a listener. The snackbar helpers
 * find the newest snackbar view in an activity's window and take it away once it has been checked.
 */
package com.pelrito.checkerspick6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelrito.checkerspick6.radio.RadioService;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import timber.log.Timber;

/**
 * What the Android system does for the app and Robolectric leaves to the test: starting the
 * app's content providers and services. Also resets the in-process stand-ins between tests.
 */
public final class Host {
    private Host() {
    }

    /**
     * Empties the database and auth stand-ins, starts Picasso's provider and the radio service.
     * Drops what earlier tests left in library singletons of this JVM: their apps' log trees (only
     * this test's app's tree stays) and a snackbar still queued by Material's SnackbarManager.
     */
    public static RadioService start() {
        FirebaseDatabase.getInstance().clear();
        FirebaseAuth.getInstance().clear();
        // The forest is taken before uprootAll runs. Trees are planted in order, so the last entry
        // is the newest: with trees from two earlier apps plus this one, only the third is planted
        // again.
        List<Timber.Tree> trees = Timber.forest();
        Timber.uprootAll();
        // An empty forest plants nothing, so a test whose app planted no tree runs without
        // logging.
        if (!trees.isEmpty()) Timber.plant(trees.get(trees.size() - 1));
        forgetSnackbars();
        // Registers Picasso's provider under this authority, so Picasso has a context when the app
        // first uses it.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pelrito.checkerspick6.com.squareup.picasso");
        Application app = RuntimeEnvironment.getApplication();
        // The service is created but never started. Its onBind result goes to the shadow
        // application, so any bindService call for the RadioService component gets this same
        // binder. The returned instance lets a test inspect the service the app talks to.
        RadioService radio = Robolectric.buildService(RadioService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RadioService.class), radio.onBind(new Intent()));
        return radio;
    }

    /** Runs the main looper for the given time, so posted callbacks and delays run. */
    public static void idle(long millis) {
        // idleFor moves the looper's clock forward by millis and runs every task due by then,
        // including tasks posted with a shorter delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until done holds, for 10 s at most, while the app's other threads
     * (Picasso, OkHttp, ExoPlayer, its own) work; fails when it never holds.
     */
    public static void await(BooleanSupplier done) {
        // done is checked before anything else, so a condition that already holds returns at once.
        // The 10,000 ms deadline is wall-clock time, not looper time.
        for (long until = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > until) throw new AssertionError("timed out waiting");
            // Each round advances the looper 10 ms, then sleeps 10 ms of real time so background
            // threads can post their results. Roughly 500 rounds fit before the deadline.
            idle(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption ends the wait as a test failure instead of letting the loop go
                // on.
                throw new AssertionError(e);
            }
        }
    }

    /** The value stored at a database path, read through the stand-in as the app reads it. */
    public static Object value(String path) {
        // A one-element array lets the anonymous listener write a result that the method can then
        // return.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A path that holds nothing yields null here.
                value[0] = snapshot.getValue();
            }

            // A cancelled read leaves the slot null, so callers cannot tell it apart from a
            // missing value.
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Listener callbacks are posted to the main looper, so running it delivers the snapshot
        // before the slot is read.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    /** The text of the snackbar the activity shows (the newest, while one leaves), or null. */
    public static String snackbarText(Activity activity) {
        // Returns null when no view in the window has the snackbar_text id.
        TextView text = newest(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Waits until the activity's snackbar shows text, fails with what it shows otherwise, then
     * takes it away: Material's SnackbarManager holds a snackbar that waits for another to leave
     * only weakly, so a garbage collection in between would lose the next one.
     */
    public static void assertSnackbar(Activity activity, String text) {
        try {
            // Waits up to the 10 s that await allows.
            await(() -> text.equals(snackbarText(activity)));
        } catch (AssertionError e) {
            // The timeout is replaced by a message that names the expected and the shown text; a
            // missing snackbar shows as <null>.
            throw new AssertionError("snackbar: expected <" + text + "> but was <" + snackbarText(activity) + ">");
        }
        // The text view sits inside a SnackbarLayout. Climbing the parents reaches that layout,
        // and removing it from its parent takes the bar off the screen at once.
        View bar = newest(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        while (!(bar instanceof Snackbar.SnackbarLayout)) bar = (View) bar.getParent();
        ((ViewGroup) bar.getParent()).removeView(bar);
        forgetSnackbars();
    }

    private static void forgetSnackbars() {
        // The manager class is loaded by name through Snackbar's class loader, and its static
        // singleton is set to null. No queued or current snackbar record then survives into the
        // next show.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(Snackbar.class.getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
    }

    private static <T extends View> T newest(View view, int id) {
        // The cast is unchecked, so a match of another view type fails only where the caller uses
        // it.
        T found = view.getId() == id ? (T) view : null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are visited in order, and a later match overwrites an earlier one, so
                // the last match in depth-first order wins. With two bars that each hold
                // snackbar_text, the one added second is returned.
                T inChild = newest(group.getChildAt(i), id);
                if (inChild != null) found = inChild;
            }
        }
        return found;
    }
}
