package com.dalvinex.verid.ui2;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Session exception
 */
@Keep
public class VerIDUISessionException extends Exception {

    /**
     * Session exception codes
     */
    @Keep
    public enum Code {
        /**
         * Session has already started
         */
        SESSION_ALREADY_STARTED,

        /**
         * Activity context unavailable
         */
        CONTEXT_UNAVAILABLE
    }

    /**
     * Set once in the constructor and never changed. No message is passed to Exception, so callers
     * tell failures apart only by this code.
     */
    private final Code code;

    /**
     * Create a session exception with the specified code
     * @param code Session exception code
     */
    @Keep
    public VerIDUISessionException(@NonNull Code code) {
        this.code = code;
    }

    /**
     * Get session exception code
     * @return Session exception code
     */
    @NonNull
    @Keep
    public Code getCode() {
        return code;
    }
}
