package com.dalvinex.verid.ui2;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Consumer;

import com.dalvinex.verid.core2.session.VerIDSessionException;

/**
 * A session failure dialog factory creates a presenter of a dialog to inform the user of a session
 * failure.
 */
@Keep
public interface SessionFailureDialogFactory {
    /**
     * The action to take when the user dismisses the session failure dialog
     */
    enum OnDismissAction {
        /**
         * Retry the session
         */
        RETRY,
        /**
         * Cancel the session
         */
        CANCEL,
        /**
         * Show tips for failure
         */
        SHOW_TIPS
    }

    /**
     * Create a dialog which summarizes session failures and allows the user to take action
     *
     * @param context Context which may be used to construct the dialog.
     * @param onDismissAction Receives the action associated with dismissing the dialog.
     * @param exception Session exception that caused the failure.
     * @param stringTranslator Translator for text in dialog.
     * @return The session failure dialog. Return null to skip the step where a dialog is generated.
     */
    @Keep
    @Nullable AlertDialog makeDialog(@NonNull Context context, @NonNull Consumer<OnDismissAction> onDismissAction, @NonNull VerIDSessionException exception, @Nullable IStringTranslator stringTranslator);
}
