// Stand-in for Firebase Authentication (a sign-in service, not rebuilt): accounts kept in memory
// in the app's process.
// Email accounts, anonymous accounts and Facebook accounts (one per Facebook token); a password
// reset sets a generated temporary password and puts the mail in an outbox. Tasks complete at once;
// their listeners, and the auth state listeners, run on the main looper.
package com.google.firebase.auth;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseAuth {
    static final String WEAK_PASSWORD = "The given password is invalid. [ Password should be at least 6 characters ]";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static FirebaseAuth instance;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> idTokens = new HashMap<>();
    private final List<Mail> outbox = new ArrayList<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private Account current;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    static final class Account {
        final String uid;
        final String provider;
        String email;
        String password;
        String displayName;
        Uri photoUrl;
        String facebookToken;
        boolean temporaryPassword;

        Account(String uid, String provider) {
            this.uid = uid;
            this.provider = provider;
        }
    }

    /** A password reset mail: the address it went to and its text, which holds the new password. */
    public static final class Mail {
        public final String to;
        public final String body;

        Mail(String to, String body) {
            this.to = to;
            this.body = body;
        }
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return current == null ? null : new FirebaseUser(current);
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        Exception refused = checkNewEmail(email);
        // A short password fails here with a plain FirebaseAuthInvalidCredentialsException.
        // Firebase throws FirebaseAuthWeakPasswordException, a subclass of it, so a catch of the
        // subclass never fires against this stub.
        if (refused == null && password.length() < 6) refused = new FirebaseAuthInvalidCredentialsException(WEAK_PASSWORD);
        if (refused != null) return Tasks.forException(refused);
        Account account = newAccount("password");
        account.email = email;
        account.password = password;
        return signedIn(account);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!EMAIL.matcher(email).matches()) return Tasks.forException(badEmail());
        Account account = byEmail(email, "password");
        if (account == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException(
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        if (!account.password.equals(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "The password is invalid or the user does not have a password."));
        }
        return signedIn(account);
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        return signedIn(newAccount(null));
    }

    /** The same Facebook token signs in the same account; a new one makes an account. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        for (Account account : accounts.values()) {
            if (credential.token.equals(account.facebookToken)) return signedIn(account);
        }
        Account account = newAccount(credential.provider);
        account.facebookToken = credential.token;
        return signedIn(account);
    }

    public synchronized Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        if (!EMAIL.matcher(email).matches()) return Tasks.forException(badEmail());
        List<String> methods = new ArrayList<>();
        for (Account account : accounts.values()) {
            if (email.equalsIgnoreCase(account.email) && account.provider != null) methods.add(account.provider);
        }
        return Tasks.forResult(new SignInMethodQueryResult(methods));
    }

    /** Sets a generated temporary password on the account and mails it to the outbox. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        Account account = EMAIL.matcher(email).matches() ? byEmail(email, "password") : null;
        if (account == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException(
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        // The password is replaced at once. Firebase's reset mail carries a link instead, and the
        // old password stays valid until that link is used.
        account.password = randomString(10);
        account.temporaryPassword = true;
        outbox.add(new Mail(email, "Your temporary password is: " + account.password
                + "\nSign in with it, then set a new password."));
        return Tasks.forResult(null);
    }

    public synchronized List<Mail> getOutbox() {
        return Collections.unmodifiableList(new ArrayList<>(outbox));
    }

    public synchronized void signOut() {
        current = null;
        notifyListeners();
    }

    /** The listener is called on the main looper now, and again after each sign-in or sign-out. */
    public synchronized void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        post(listener);
    }

    public synchronized void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) post(listener);
    }

    private void post(AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (!listeners.contains(listener)) return;
            }
            listener.onAuthStateChanged(this);
        });
    }

    /** The uid of the account an id token from getIdToken belongs to, or null. */
    public synchronized String verifyIdToken(String idToken) {
        String uid = idTokens.get(idToken);
        return uid != null && accounts.containsKey(uid) ? uid : null;
    }

    public synchronized void deleteUser(String uid) {
        accounts.remove(uid);
        idTokens.values().removeIf(uid::equals);
    }

    /** Forgets every account and signs out (tests start from no accounts). */
    public synchronized void clear() {
        accounts.clear();
        idTokens.clear();
        outbox.clear();
        listeners.clear();
        current = null;
    }

    synchronized String issueIdToken(Account account) {
        String token = randomString(40);
        idTokens.put(token, account.uid);
        return token;
    }

    synchronized Exception checkNewEmail(String email) {
        if (!EMAIL.matcher(email).matches()) return badEmail();
        for (Account account : accounts.values()) {
            if (email.equalsIgnoreCase(account.email)) {
                // A taken address gives a plain Exception here. Firebase throws
                // FirebaseAuthUserCollisionException.
                return new Exception("The email address is already in use by another account.");
            }
        }
        return null;
    }

    private static Exception badEmail() {
        return new FirebaseAuthInvalidCredentialsException("The email address is badly formatted.");
    }

    private Account byEmail(String email, String provider) {
        for (Account account : accounts.values()) {
            if (email.equalsIgnoreCase(account.email) && provider.equals(account.provider)) return account;
        }
        return null;
    }

    private Account newAccount(String provider) {
        Account account = new Account(randomString(28), provider);
        accounts.put(account.uid, account);
        return account;
    }

    private Task<AuthResult> signedIn(Account account) {
        if (account != current) {
            current = account;
            notifyListeners();
        }
        return Tasks.forResult(new AuthResult(new FirebaseUser(account)));
    }

    private String randomString(int length) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; i++) s.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        return s.toString();
    }
}
