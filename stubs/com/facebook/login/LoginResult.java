/*
 * Stand-in for Facebook's LoginResult (com.facebook.login.LoginResult): never produced, since the
 * sign-in stand-in never signs in.
 */
package com.facebook.login;

public class LoginResult {
}
