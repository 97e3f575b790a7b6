package com.dalvinex.verid.ui2;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * A translator translates a string identified by a key into a translated string
 */
@Keep
public interface IStringTranslator extends ILocaleProvider {

    /**
     * Get a translated string for the given key and optional parameters.
     * Parameters may later be substituted into the translated string
     * @param key A key that identifies the string to translate
     * @param params Parameters to substitute into the translated string
     * @return A translated string
     */
    @NonNull
    @Keep
    String getTranslatedString(@NonNull String key, Object... params);
}
