package com.dalvinex.verid.ui2;

import androidx.annotation.Keep;

/**
 * Parameters of a face capture session, handed to its activity.
 */
@Keep
public class SessionParameters {
}
