package com.dalvinex.verid.ui2;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Interface implemented by session activities
 */
@Keep
public interface ISessionActivity {

    /**
     * Set session parameters
     * @param sessionParameters Verid session parameters
     */
    @Keep
    void setSessionParameters(@NonNull SessionParameters sessionParameters);
}
