package com.dalvinex.verid.ui2;

import androidx.annotation.Keep;

/**
 * Enum which identifies the location of a camera
 */
@Keep
public enum CameraLocation {
    /**
     * Constants are listed in a fixed order, so reordering them changes their ordinal values.
     */
    FRONT,
    BACK,
    EXTERNAL
}
