package com.dalvinex.verid.ui2;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvinex.verid.core2.VerID;
import com.dalvinex.verid.core2.session.VerIDSessionSettings;

import java.util.Optional;

/**
 * A Verid session is implemented by classes that control the face capture
 * components of the UI
 */
@Keep
public interface IVerIDSession<T extends VerIDSessionInViewDelegate> {

    /**
     * Get the session identifier
     * @return A session identifier
     */
    @Keep
    long getSessionIdentifier();

    /**
     * Start the session
     */
    @Keep
    void start();

    /**
     * Get the delegate
     * @return A delegate
     */
    @Keep
    @Nullable
    Optional<T> getDelegate();

    /**
     * Set the delegate
     * @param delegate The delegate
     */
    @Keep
    void setDelegate(@NonNull T delegate);

    /**
     * Get the current VerID instance
     * @return the VerID instance associated with this session
     */
    @Keep
    @NonNull VerID getVerID();

    /**
     * Get the settings
     * @return the session settings
     */
    @Keep
    @NonNull VerIDSessionSettings getSettings();
}
