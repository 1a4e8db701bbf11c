/*
 * A list preference that writes the chosen value to storage when its dialog closes with a positive
 * result and shows a summary built by formatting its summary text with the stored value.
 */
package com.galmevia.android.callloglocation.views;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.util.Locale;

public class MyListPreference extends ListPreference {
    public MyListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        String ns = "http://schemas.android.com/apk/res/android";
        attrs.getAttributeValue(ns, "defaultValue");
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {

        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            if (shouldPersist())
                persistString(getValue());
            notifyChanged();
        }
    }

    @Override
    public CharSequence getSummary() {
        String summary = super.getSummary().toString();
        // Falls back to the current in-memory value when nothing is stored yet; the summary acts
        // as a format pattern, so "%s" with a stored "5" yields "5".
        String value = getPersistedString(getValue());
        return String.format(Locale.getDefault(), summary, value);
    }
}
