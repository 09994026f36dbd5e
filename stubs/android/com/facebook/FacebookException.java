// Stand-in for the Facebook SDK (com.facebook), for running the app where it can't be had.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
