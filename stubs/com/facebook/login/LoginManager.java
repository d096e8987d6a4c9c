// Stand-in for the Facebook SDK's LoginManager (Facebook login is not rebuilt here).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Starts the login screen (an activity answering LOGIN_ACTION, supplied by the host; in tests,
 * answered through Robolectric) for a result under REQUEST_CODE, and turns that result into a
 * FacebookCallback call:
 * RESULT_OK with EXTRA_TOKEN -> onSuccess (the token also becomes the current AccessToken);
 * RESULT_OK with EXTRA_ERROR, or without a token -> onError; RESULT_CANCELED -> onCancel;
 * any other result code -> onError.
 */
public final class LoginManager {
    /** Action of the intent that opens the login screen. */
    public static final String LOGIN_ACTION = "com.facebook.login.LOGIN";
    /** Request code the login screen is started under. */
    public static final int REQUEST_CODE = 0xFB01;
    /** String array list extra of the login intent: the read permissions asked for. */
    public static final String EXTRA_PERMISSIONS = "com.facebook.login.PERMISSIONS";
    /** String extra of the result: the access token. */
    public static final String EXTRA_TOKEN = "com.facebook.login.TOKEN";
    /** String extra of the result: an error message. */
    public static final String EXTRA_ERROR = "com.facebook.login.ERROR";

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("FacebookSdk.sdkInitialize has not been called");
        }
        // An implicit intent here, unlike the Facebook SDK, which starts its own login activity
        // explicitly.
        Intent intent = new Intent(LOGIN_ACTION);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager,
            FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("CallbackManager must come from CallbackManager.Factory");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE,
                (resultCode, data) -> deliver(resultCode, data, callback));
    }

    private static boolean deliver(int resultCode, Intent data,
            FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return true;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.onError(new FacebookException("Unexpected login result code " + resultCode));
            return true;
        }
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (token == null || token.isEmpty()) {
            callback.onError(new FacebookException("Login result has no access token"));
        } else {
            AccessToken accessToken = new AccessToken(token);
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        }
        return true;
    }
}
