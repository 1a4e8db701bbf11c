/*
 * A TextView that applies a bold typeface from a bundled font asset in each of its three
 * constructors, so views made in code and views inflated from XML look the same.
 */
package com.galmevia.android.callloglocation.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TektonPro extends TextView {
    private Context context;

    public TektonPro(Context context) {
        super(context);
        this.context = context;
        applyFont();
    }

    public TektonPro(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyFont();
    }

    public TektonPro(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        applyFont();
    }

    private void applyFont() {
        // Each instance loads its own Typeface from the asset.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/TektonPro-Bold.otf");
        setTypeface(tf);
    }
}
