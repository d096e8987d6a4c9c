/*
 * Runs an email and password sign-in from a screen: attemptSignIn checks the address with a regex,
 * shows a progress dialog and calls FirebaseAuth. onSignInComplete then opens the edit-user-info
 * screen if the provider data reports a temporary password, opens the landing screen on any other
 * success, or shows the error in a snackbar. beginRequest and onRequestFinished keep a count of
 * calls in flight and hide the dialog when it reaches zero. Each navigation clears context and the
 * dialog, so one instance handles a single successful sign-in.
 */
package app.auth;

import app.base.ProgressWheelDialog;
import app.base.UiUtils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelrito.checkerspick6.authentication.EditUserInfoActivity;
import com.pelrito.checkerspick6.launcher.LandingActivity;

import java.util.regex.Pattern;

public class EmailLoginController {
    private FirebaseAuth auth;
    private Context context;
    private String email;
    private boolean isTemporaryPassword;
    private ProgressWheelDialog loadingDialog;
    private String password;
    /**
     * Incremented before the auth call and decremented in both completion branches, so it is back
     * at 0 after each completed attempt.
     */
    private int pendingRequests;
    private View view;
    private FirebaseUser user;

    public EmailLoginController(View view, Context context, String email, String password) {
        this.view = view;
        this.context = context;
        this.email = email;
        this.password = password;
        this.auth = FirebaseAuth.getInstance();
        this.user = FirebaseAuth.getInstance().getCurrentUser();
        this.loadingDialog = new ProgressWheelDialog();
        this.pendingRequests = 0;
    }

    private void openEditUserInfo() {
        Intent intent = new Intent(this.context, EditUserInfoActivity.class);
        // NEW_TASK lets startActivity work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("TempPassword", true);
        this.context.startActivity(intent);
        // Cleared after navigation; a later attempt on this instance would have no context to open
        // a screen with.
        this.context = null;
        this.loadingDialog = null;
    }

    private void openLanding() {
        Intent intent = new Intent(this.context, LandingActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the existing activities, so Back cannot return
        // to the login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.context.startActivity(intent);
        this.context = null;
        this.loadingDialog = null;
    }

    private void onSignInComplete(Task task) {
        if(task.isSuccessful()) {
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            this.user = currentUser;
            // Users signed in with a temporary password must set a new one first
            this.isTemporaryPassword = currentUser.getProviderData().toString().contains("isTemporaryPassword=true");
            // Runs before navigation, while loadingDialog is still set, so the dialog is dismissed
            // before the fields are cleared.
            this.onRequestFinished();
            if(this.isTemporaryPassword) {
                this.openEditUserInfo();
            }
            else {
                this.openLanding();
            }
        }
        else {
            this.onRequestFinished();
            if(this.loadingDialog != null) {
                this.loadingDialog.dismissDialog();
            }
            UiUtils.showSnackBar(this.view, "Error: " + task.getException());
        }
    }

    private void signIn(String email) {
        this.beginRequest();
        this.auth.signInWithEmailAndPassword(email, this.password).addOnCompleteListener(task -> this.onSignInComplete(task));
    }

    public boolean maybeHideLoading() {
        if(this.pendingRequests == 0) {
            if(this.loadingDialog != null) {
                this.loadingDialog.dismissDialog();
            }
            return true;
        }
        return false;
    }

    public void onRequestFinished() {
        // Has no lower bound: an unmatched call takes the count below 0, and maybeHideLoading then
        // leaves the dialog up until enough beginRequest calls bring it back to 0.
        --this.pendingRequests;
        this.maybeHideLoading();
    }

    public void beginRequest() {
        ++this.pendingRequests;
    }

    public boolean isValidEmail(String email) {
        // Accepts letters, digits and the listed symbols before a single @, then letters, digits,
        // dots and hyphens; "a@b" passes, "a b@c" fails on the space.
        return Pattern.compile("^[a-zA-Z0-9_!#$%&\'*+/=?`{|}~^.-]+@[a-zA-Z0-9.-]+$").matcher(email).matches();
    }

    public void attemptSignIn() {
        if(this.isValidEmail(this.email)) {
            if(this.loadingDialog != null) {
                this.loadingDialog.showDialog(this.context);
            }
            this.signIn(this.email);
            return;
        }
        // An invalid address never reaches FirebaseAuth and leaves the request count unchanged.
        UiUtils.showSnackBar(this.view, "Not A Valid Email");
    }
}
