// Stand-in for Firebase encoders EncodingException (Google Maven AAR, not served here).
package com.google.firebase.encoders;

public class EncodingException extends Exception {
    public EncodingException(String message) {
        super(message);
    }
}
