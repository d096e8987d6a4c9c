package app.base;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.k_2;
import com.google.firebase.auth.m_2;
import com.pelrito.checkerspick6.Pick6App;
import com.pelrito.checkerspick6.util.models.CustomSnackBar;

public abstract class UiUtils {

    public static int dpToPx(int dp) {
        float density = Pick6App.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 5 dp at density
        // 1.5 is 7.5 + 0.5 = 8 px.
        return (int)((float)dp * density + 0.5f);
    }

    public static void handleFirebaseError(View view, Task snapshot) {
        // If the task has no exception, e is null and throw raises a NullPointerException, which
        // falls into the last catch.
        Exception e =  snapshot.getException();
        try {
            // Rethrowing lets the catch clauses pick the handler by exception type.
            throw e;
        } catch (k_2 invalidEmail) {
            String reason = invalidEmail.getMessage();
            UiUtils.showSnackBar(view, reason);
            cc.a_2.e("FirebaseError : " + reason);

        } catch (m_2 user) {
            String reason = user.getMessage();
            UiUtils.showSnackBar(view, reason);
            cc.a_2.e("FirebaseError : " + reason);

        } catch (Exception otherAuthError) {
            UiUtils.showSnackBar(view, otherAuthError.getMessage());
            Log.v("error in utils", String.valueOf(otherAuthError));
        }
    }

    public static void showAuthError (View view, o7.b_2 dbError) {
       UiUtils.showSnackBar(view, dbError.g());
       cc.a_2.g("Error");

    }


    public static void handleDbError(View view, o7.b_2 snapshot) {

        int errorCode = snapshot.f();
        switch (errorCode) {
            case -4: { // disconnected
                showSnackBar(view, "Internet Connection Error");
                cc.a_2.e("FirebaseError : Disconnected");
                break;
            }
            case -24: { // network error
                showSnackBar(view, "Network Connectivity Error");
                cc.a_2.g("Network Connectivity Error");
                break;
            }
            default: {
                showSnackBar(view, snapshot.g());
                cc.a_2.e("FirebaseError : %s", snapshot.g());
                break;
            }
        }
    }


    public static void logCrash(String message1, String message2) {
        com.google.firebase.crashlytics.a_2 crashlytics = com.google.firebase.crashlytics.a_2.a();

        crashlytics.g(message1);
    }

    public static void showSnackBar(View view, String message) {

        CustomSnackBar.alert(Snackbar.i0(view, message, Snackbar.LENGTH_LONG), message).W();

    }



    public static String sanitizeKey(String key) {
        // Each non-word character, or '+', is replaced by one underscore: "a.b c" becomes "a_b_c"
        // and "a..b" becomes "a__b". A null key throws.
        return key.replaceAll("[\\W+]", "_");
    }
}
