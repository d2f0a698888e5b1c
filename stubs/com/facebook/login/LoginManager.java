/*
 * Stand-in for Facebook's LoginManager (com.facebook.login.LoginManager): a login never signs in;
 * it reports onCancel to the registered callback on the main looper.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> target = callback;
        if (target != null) {
            // Always cancels in this stub without a login screen; Facebook opens its login flow.
            new Handler(Looper.getMainLooper()).post(target::onCancel);
        }
    }
}
