package com.dalvinex.verid.ui2;

import androidx.annotation.Keep;

/**
 * Delegate of a session that runs in a view.
 */
@Keep
public interface VerIDSessionInViewDelegate {
}
