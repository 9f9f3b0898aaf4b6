// Stand-in for the Facebook Audience Network SDK, which is not served here: an ad error that
// carries a code and a message.
package com.facebook.ads;

/**
 * Describes why ads could not be loaded.
 */
public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int code, String message) {
        this.errorCode = code;
        this.errorMessage = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
