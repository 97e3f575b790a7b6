package com.dalvinex.verid.ui2;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * Speaks text
 */
@Keep
public interface ITextSpeaker {

    /**
     * Speak text
     * @param text Text to speak
     * @param locale Locale of text
     * @param preferredMale True to prefer male voice
     */
    @Keep
    void speak(@NonNull String text, @Nullable Locale locale, boolean preferredMale);
}
