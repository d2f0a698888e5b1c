/*
 * Stand-in for Facebook login's CallbackManager (com.facebook.CallbackManager): receives the
 * activity results; the sign-in stand-in never starts a login screen, so none is its own.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Always answers false; Facebook's manager handles its own login results.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
