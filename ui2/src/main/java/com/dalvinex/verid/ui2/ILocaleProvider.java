package com.dalvinex.verid.ui2;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * A provider of a locale
 */
@Keep
public interface ILocaleProvider {

    /**
     * Get a locale
     * @return A locale
     */
    @NonNull
    @Keep
    Locale getLocale();
}
