/*
 * These tests cover the UI helpers in UiUtils, CustomSnackBar and ProgressWheelDialog inside a
 * Robolectric activity. Each test gets a fresh AppCompatActivity, and its content view is the
 * parent for every snackbar. The shown helper runs an error handler, reads the snackbar text after
 * a short idle, and then idles long enough for that snackbar to end. The styling checks build
 * snackbars directly and inspect their child views. The dialog test drives the ProgressWheelDialog
 * singleton through repeated show and dismiss calls, an immediate dismiss, and an activity
 * recreation.
 */
package app.base;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Tasks;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.database.DatabaseError;
import com.pelrito.checkerspick6.Host;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.util.models.CustomSnackBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UiUtilsTest {
    /**
     * Built by setUp and torn down by tearDown, so no test sees another test's activity or
     * fragments.
     */
    ActivityController<AppCompatActivity> controller;
    AppCompatActivity activity;
    View view;

    @Before
    public void setUp() {
        // Host.start runs before the activity is built, so the app-wide setup it performs is ready
        // for every call below.
        Host.start();
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        // android.R.id.content is the activity's content frame, which gives Snackbar.make a parent
        // to attach to.
        view = activity.findViewById(android.R.id.content);
    }

    @After
    public void tearDown() {
        // The lifecycle is unwound in pause, stop, destroy order, which matches the platform, so
        // dialog fragments left over by a test are released with the activity.
        controller.pause().stop().destroy();
    }

    /** Runs action, returns the text of the snackbar it shows, then lets that snackbar time out. */
    String shown(Runnable action) {
        action.run();
        // The half-second idle lets the snackbar be posted and shown before its text is read.
        Host.idle(500);
        String text = Host.snackbarText(activity);
        // The long idle runs past the snackbar's display time, so the next call in the same test
        // starts with no snackbar on screen.
        Host.idle(5000);
        return text;
    }

    @Test
    public void errorsShowTheirMessagesInStyledSnackbars() {
        // Two codes map to fixed connection messages, and any other code falls back to "Database
        // error" followed by the number, as -3 shows.
        assertEquals("Internet Connection Error", shown(() -> UiUtils.handleDbError(view, DatabaseError.fromCode(-4))));
        assertEquals("Network Connectivity Error", shown(() -> UiUtils.handleDbError(view, DatabaseError.fromCode(-24))));
        assertEquals("Database error -3", shown(() -> UiUtils.handleDbError(view, DatabaseError.fromCode(-3))));
        assertEquals("The password is invalid", shown(() -> UiUtils.handleFirebaseError(view,
                Tasks.forException(new FirebaseAuthInvalidCredentialsException("The password is invalid")))));
        assertEquals("No such user", shown(() -> UiUtils.handleFirebaseError(view,
                Tasks.forException(new FirebaseAuthInvalidUserException("No such user")))));
        // Any exception type, not only the Firebase auth ones, has its own message shown
        // unchanged.
        assertEquals("Too many requests", shown(() -> UiUtils.handleFirebaseError(view,
                Tasks.forException(new IllegalStateException("Too many requests")))));

        // The alert style: no action, app colours, margins of 4 dp.
        Snackbar alert = CustomSnackBar.alert(Snackbar.make(view, "x", Snackbar.LENGTH_LONG), "Styled");
        TextView message = alert.getView().findViewById(R.id.snackbar_text);
        assertEquals("Styled", message.getText().toString());
        assertEquals(10, message.getMaxLines());
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimaryDark), message.getCurrentTextColor());
        assertEquals(View.GONE, alert.getView().findViewById(R.id.snackbar_action).getVisibility());
        assertEquals(UiUtils.dpToPx(4), ((ViewGroup.MarginLayoutParams) alert.getView().getLayoutParams()).leftMargin);

        // The callback style keeps the action and labels it.
        Snackbar callback = CustomSnackBar.callback(
                Snackbar.make(view, "x", Snackbar.LENGTH_INDEFINITE).setAction("a", v -> { }), "Retry?", "Retry");
        TextView action = callback.getView().findViewById(R.id.snackbar_action);
        assertEquals("Retry", action.getText().toString());
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals(ContextCompat.getColor(activity, R.color.textColorLight), action.getCurrentTextColor());
        // A null colour filter on the action's current background drawable shows that no tint was
        // applied.
        assertNull("no button tint hides the drawable under the light label", action.getBackground().getCurrent().getColorFilter());
    }

    @Test
    public void sanitizeKeyAndDpToPx() {
        // Each of '.', ' ', '#' and '$' becomes one '_' in place, so the string length is kept.
        assertEquals("a_b_c_d_e", UiUtils.sanitizeKey("a.b c#d$e"));
        // Repeated characters are not collapsed: two dots give two underscores.
        assertEquals("a__b", UiUtils.sanitizeKey("a..b"));
        assertEquals("Name_42", UiUtils.sanitizeKey("Name_42"));
        // At hdpi one dp is 1.5 px, so 5 dp gives 7.5, which the expected 8 shows is rounded up,
        // and 4 dp gives exactly 6.
        RuntimeEnvironment.setQualifiers("hdpi");
        assertEquals(8, UiUtils.dpToPx(5));
        assertEquals(6, UiUtils.dpToPx(4));
        assertEquals(0, UiUtils.dpToPx(0));
    }

    @Test
    public void progressWheelShowsOnceAndDismisses() {
        ProgressWheelDialog wheel = ProgressWheelDialog.getInstance();
        // getInstance returns one shared object, so a later call after recreation still reaches
        // the same dialog.
        assertSame(wheel, ProgressWheelDialog.getInstance());
        // Asked again while it is shown: shown once.
        wheel.showDialog(activity);
        Host.idle(100);
        wheel.showDialog(activity);
        Host.idle(100);
        assertTrue(wheel.isAdded());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A single fragment after two show calls shows that the second call adds nothing while the
        // dialog is already added.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        wheel.dismissDialog();
        Host.idle(100);
        assertFalse(wheel.isAdded());
        assertFalse(dialog.isShowing());
        // A second dismiss with nothing shown must not throw.
        wheel.dismissDialog();

        // Dismissed right after show, and after a rotation recreates the shown dialog: none stays.
        wheel.showDialog(activity);
        // Dismiss comes before any idle, so the pending add and the dismiss are both queued, and
        // after idling no fragment remains.
        wheel.dismissDialog();
        Host.idle(100);
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        wheel.showDialog(activity);
        Host.idle(100);
        // Recreation restores the shown dialog fragment into the new activity, and the test keeps
        // the new activity from here on.
        activity = controller.recreate().get();
        // The dismiss goes through getInstance, so the singleton must still be able to remove the
        // restored dialog, and the fragment list is checked on the recreated activity.
        ProgressWheelDialog.getInstance().dismissDialog();
        Host.idle(100);
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
