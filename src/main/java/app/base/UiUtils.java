/*
 * Static UI helpers: converting dp to pixels with the app's display density, turning Firebase task
 * and database errors into a long snackbar plus a log line, writing two messages to Crashlytics,
 * and rewriting strings for use as keys. Every error path ends in showSnackBar, which builds the
 * Snackbar through CustomSnackBar.alert and shows it, so callers need a view a Snackbar can attach
 * to.
 */
package app.base;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DatabaseError;
import com.pelrito.checkerspick6.Pick6App;
import com.pelrito.checkerspick6.util.models.CustomSnackBar;

import timber.log.Timber;

public abstract class UiUtils {

    public static int dpToPx(int dp) {
        float density = Pick6App.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28 px.
        return (int)(dp * density + 0.5f);
    }

    public static void handleFirebaseError(View view, Task task) {
        Exception e =  task.getException();
        try {
            // Rethrowing the task's exception lets the catch clauses choose by type; credential
            // and user errors log through Timber, while every other exception logs through Log.
            throw e;
        } catch (FirebaseAuthInvalidCredentialsException invalidEmail) {
            String reason = invalidEmail.getMessage();
            UiUtils.showSnackBar(view, reason);
            Timber.e("FirebaseError : " + reason);

        } catch (FirebaseAuthInvalidUserException user) {
            String reason = user.getMessage();
            UiUtils.showSnackBar(view, reason);
            Timber.e("FirebaseError : " + reason);

        } catch (Exception otherAuthError) {
            UiUtils.showSnackBar(view, otherAuthError.getMessage());
            Log.v("error in utils", String.valueOf(otherAuthError));
        }
    }

    public static void showAuthError (View view, DatabaseError dbError) {
       UiUtils.showSnackBar(view, dbError.getMessage());
       Timber.d("Error");

    }


    public static void handleDbError(View view, DatabaseError error) {

        int errorCode = error.getCode();
        // Disconnected and network errors get fixed texts; every other code shows the error's own
        // message.
        switch (errorCode) {
            case DatabaseError.DISCONNECTED: {
                showSnackBar(view, "Internet Connection Error");
                Timber.e("FirebaseError : Disconnected");
                break;
            }
            case DatabaseError.NETWORK_ERROR: {
                showSnackBar(view, "Network Connectivity Error");
                Timber.d("Network Connectivity Error");
                break;
            }
            default: {
                showSnackBar(view, error.getMessage());
                Timber.e("FirebaseError : %s", error.getMessage());
                break;
            }
        }
    }


    public static void logCrash(String message1, String message2) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        // Both messages are added in order as Crashlytics log lines.
        crashlytics.log(message1);
        crashlytics.log(message2);
    }

    public static void showSnackBar(View view, String message) {

        CustomSnackBar.alert(Snackbar.make(view, message, Snackbar.LENGTH_LONG), message).show();

    }



    public static String sanitizeKey(String key) {
        // Each character that is not an ASCII letter, digit or underscore becomes '_', so
        // "user.name@x" becomes "user_name_x".
        return key.replaceAll("[\\W+]", "_");
    }
}
