/*
 * A dialog preference that edits an integer with a seek bar, taking minValue and maxValue from the
 * app namespace and defaultValue from the android namespace. Opening the dialog loads the stored
 * value and maps it onto the bar's zero-based progress, and moving the bar maps it back and shows
 * it. A positive close stores it. The summary shows a fixed string when the stored value equals
 * the minimum and otherwise formats the value into the summary text.
 */
package com.galmevia.android.callloglocation.views;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmevia.android.callloglocation.R;

import java.util.Locale;

public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
    private SeekBar mSeekBar;
    private TextView mValueText;

    private int minValue;
    private int mDefault, mMax, mValue = 0;

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(attrs);
    }

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        minValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/com.galmevia.android.callloglocation", "minValue", 0);
        mMax =
                attrs.getAttributeIntValue("http://schemas.android.com/apk/res/com.galmevia.android.callloglocation", "maxValue", Integer.MAX_VALUE);
        mDefault = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "defaultValue", 0);
    }

    @Override
    protected View onCreateDialogView() {
        // Read again each time the dialog opens, so a drag that ended in cancel is discarded on
        // the next opening.
        mValue = getPersistedInt(mDefault);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_seekbar, null);

        // create text views
        ((TextView) layout.findViewById(R.id.min_value)).setText(Integer.toString(minValue));
        ((TextView) layout.findViewById(R.id.max_value)).setText(Integer.toString(mMax));

        // create seek bar
        mSeekBar = (SeekBar) layout.findViewById(R.id.seek_bar);
        // The bar runs from 0 to max minus min; with min 5 and max 60 it spans 0 to 55, and a
        // stored 20 sits at progress 15.
        mSeekBar.setMax(mMax - minValue);
        mSeekBar.setProgress(mValue - minValue);
        mSeekBar.setOnSeekBarChangeListener(this);

        mValueText = (TextView) layout.findViewById(R.id.current_value);
        mValueText.setText(Integer.toString(mValue));

        return layout;
    }

    @Override
    public void onProgressChanged(SeekBar seek, int newValue, boolean fromTouch) {
        // Shifts progress back by the minimum: progress 15 with min 5 gives 20.
        mValue = minValue + newValue;
        mValueText.setText(Integer.toString(mValue));
    }

    public void onStartTrackingTouch(SeekBar seek) {
        // not used
    }

    public void onStopTrackingTouch(SeekBar seek) {
        // not used
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {

        super.onDialogClosed(positiveResult);
        // On cancel nothing is written, and mValue is only persisted here.
        if (positiveResult) {
            if (shouldPersist())
                persistInt(mValue);

            notifyChanged();
        }
    }

    @Override
    public CharSequence getSummary() {
        String summary = super.getSummary().toString();
        int value = getPersistedInt(mDefault);
        // The minimum works as an off setting: with min 0, a stored 0 shows the disable string
        // instead of the number.
        return value == minValue ? getContext().getString(R.string.timeToWaitSummaryDisable) : String.format(Locale.getDefault(), summary, value);
    }
}
