// Stand-in for firebase-auth (not served here): an in-process sign-in service. Accounts come from
// firebase/auth-seed.json on the class path ({"accounts": [{uid, email, password, phone}]}) and
// from the ones created while the app runs. The signed-in uid is kept in private preferences,
// reached through the initialised FirebaseApp, so the session survives a restart as the real one
// does (in memory only when FirebaseApp is not initialised). Results are posted to the main looper.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseAuth {

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();
    private static FirebaseAuth instance;

    /** One sign-in account. email, password or phone is null when the account has none. */
    private static class Account {
        final String uid;
        final String email;
        final String password;
        final String phone;

        Account(String uid, String email, String password, String phone) {
            this.uid = uid;
            this.email = email;
            this.password = password;
            this.phone = phone;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Custom tokens issued by createCustomToken, with the uid each one signs in. */
    private final Map<String, String> customTokens = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SharedPreferences session;
    private FirebaseUser currentUser;

    private FirebaseAuth() {
        loadSeed();
        Context context = null;
        try {
            context = FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException e) {
            // FirebaseApp is not initialised: the session lives in memory only.
        }
        session = context == null ? null
                : context.getSharedPreferences("com.google.firebase.auth.session", Context.MODE_PRIVATE);
        String uid = session == null ? null : session.getString("uid", null);
        if (uid != null) {
            currentUser = new FirebaseUser(uid);
        }
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** For tests: drops the accounts and tokens, so the next getInstance() starts again from the
     *  seed file (and from whatever session the current application's preferences hold). */
    public static synchronized void resetForTests() {
        instance = null;
    }

    private void loadSeed() {
        InputStream in = FirebaseAuth.class.getResourceAsStream("/firebase/auth-seed.json");
        if (in == null) {
            throw new IllegalStateException("firebase/auth-seed.json is not on the class path");
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            JSONArray list = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8))
                    .getJSONArray("accounts");
            for (int i = 0; i < list.length(); i++) {
                JSONObject account = list.getJSONObject(i);
                add(new Account(account.getString("uid"), optional(account, "email"),
                        optional(account, "password"), optional(account, "phone")));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("firebase/auth-seed.json cannot be read", e);
        }
    }

    private static String optional(JSONObject object, String key) throws JSONException {
        return object.isNull(key) ? null : object.getString(key);
    }

    private void add(Account account) {
        accounts.put(account.uid, account);
    }

    /** The account's e-mail address, or null when it has none. */
    String emailOf(String uid) {
        Account account = accounts.get(uid);
        return account == null ? null : account.email;
    }

    private Account findByEmail(String email) {
        for (Account account : accounts.values()) {
            if (account.email != null && account.email.equalsIgnoreCase(email.trim())) {
                return account;
            }
        }
        return null;
    }

    private static String newUid() {
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            uid.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return uid.toString();
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
        if (session != null) {
            session.edit().remove("uid").apply();
        }
    }

    public Task<AuthResult> signInWithEmailAndPassword(final String email, final String password) {
        Account account = findByEmail(email);
        if (account == null) {
            return fail(new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier."));
        }
        if (!password.equals(account.password)) {
            return fail(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password."));
        }
        return signInLater(account.uid);
    }

    /** Creates an e-mail account and signs it in, as the real call does. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (findByEmail(email) != null) {
            return fail(new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        if (password.length() < 6) {
            return fail(new FirebaseAuthInvalidCredentialsException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid. [ Password should be at least 6 characters ]"));
        }
        Account account = new Account(newUid(), email.trim(), password, null);
        add(account);
        return signInLater(account.uid);
    }

    /** Accepts only tokens issued by createCustomToken; an unknown uid gets a new account. */
    public Task<AuthResult> signInWithCustomToken(String token) {
        String uid = customTokens.get(token);
        if (uid == null) {
            return fail(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CUSTOM_TOKEN",
                    "The custom token format is incorrect. Please check the documentation."));
        }
        if (!accounts.containsKey(uid)) {
            add(new Account(uid, null, null, null));
        }
        return signInLater(uid);
    }

    /** Phone sign-in here goes through the PIN functions and a custom token; this stand-in issues
     *  no phone credentials, so none is accepted. */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        return fail(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                "The supplied auth credential is malformed or has expired."));
    }

    /** Nothing is mailed: the request is written to the log. */
    public Task<Void> sendPasswordResetEmail(String email) {
        if (findByEmail(email) == null) {
            return fail(new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier."));
        }
        Log.i("FirebaseAuth", "Password reset e-mail sent to " + email.trim());
        return later(null, null);
    }

    // ---- server side, as the Admin SDK offers it to Cloud Functions (used by the Functions
    // stand-in, not by the app) ----

    /** A token that signInWithCustomToken accepts for uid. */
    public String createCustomToken(String uid) {
        String token;
        do {
            token = newUid() + newUid();
        } while (customTokens.containsKey(token));
        customTokens.put(token, uid);
        return token;
    }

    /** The uid of the account with this phone number, creating a phone account if none has it. */
    public String getOrCreateUidForPhoneNumber(String phone) {
        for (Account account : accounts.values()) {
            if (phone.equals(account.phone)) {
                return account.uid;
            }
        }
        Account account = new Account(newUid(), null, null, phone);
        add(account);
        return account.uid;
    }

    /** FirebaseUser.delete(): removes the account and ends its session. */
    Task<Void> delete(String uid) {
        accounts.remove(uid);
        if (currentUser != null && currentUser.getUid().equals(uid)) {
            signOut();
        }
        return later(null, null);
    }

    private Task<AuthResult> signInLater(final String uid) {
        final TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                currentUser = new FirebaseUser(uid);
                if (session != null) {
                    session.edit().putString("uid", uid).apply();
                }
                source.setResult(new AuthResult(currentUser));
            }
        });
        return source.getTask();
    }

    private <T> Task<T> fail(Exception error) {
        return later(null, error);
    }

    private <T> Task<T> later(final T result, final Exception error) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    source.setException(error);
                } else {
                    source.setResult(result);
                }
            }
        });
        return source.getTask();
    }
}
