/*
 * Stand-in for Facebook's FacebookException (com.facebook.FacebookException).
 */
package com.facebook;

public class FacebookException extends RuntimeException {
}
