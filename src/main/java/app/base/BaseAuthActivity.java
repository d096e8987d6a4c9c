package app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.batch.android.Batch;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelrito.checkerspick6.authentication.log_in.LoginOrSignUpActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import timber.log.Timber;

public abstract class BaseAuthActivity extends AppCompatActivity {
    FirebaseAuth auth;
    FirebaseUser currentUser;
    FirebaseAuth.AuthStateListener authListener;


    /**
     * Reads the current user again on every callback, so currentUser always holds the latest
     * value; when a user signs out this screen is replaced by the login screen. A guest (the
     * hidden login flow) stays, and a screen already finishing has sent itself on.
     */
    private void onAuthStateChanged (FirebaseAuth auth)
    {
        FirebaseUser signedIn = currentUser;
        currentUser = auth.getCurrentUser();
        if ( currentUser == null && signedIn != null && !isFinishing()) {
            redirectToLogin();
            Timber.d("authData == nul");
        }
    }



    // Sends the user to the login screen and closes this activity
    public void redirectToLogin (){
        Intent intent = new Intent (this, LoginOrSignUpActivity.class);
        Batch.onNewIntent(this, intent);
        // NEW_TASK lets the login screen start from any context; finish() below keeps back
        // navigation from returning to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrap the base context before attaching it
        base = ViewPumpContextWrapper.wrap(base);
        super.attachBaseContext(base);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        auth =  FirebaseAuth.getInstance();
       // onAuthStateChanged runs only through this listener, added in onStart, so currentUser
       // stays null until the listener is invoked.
       authListener = authData -> onAuthStateChanged(authData);

    }


    @Override
    public void onDestroy() {
        // Batch.onDestroy runs before super.onDestroy, as Batch.onStop does in onStop, while
        // Batch.onStart runs after super.onStart.
        Batch.onDestroy(this);
        super.onDestroy();
        Timber.d("onDestroy");

    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");

    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        auth.addAuthStateListener(authListener);
        Batch.onStart(this);

        Timber.d("onStart");
    }

    @Override
    public void onStop() {
        if (authListener != null) {
            auth.removeAuthStateListener(authListener);
        }
        Batch.onStop(this);
        super.onStop();
        Timber.d("onStop");

    }



}
