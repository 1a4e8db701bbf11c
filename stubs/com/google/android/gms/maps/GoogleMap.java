/*
 * Stand-in for the Google Maps Android API v2, which is a renderer and is not served: no tiles,
 * only each marker drawn plainly as a dot with its title, placed by its position within the
 * bounds of all markers.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private FrameLayout view;

    public final void addMarker(MarkerOptions options) {
        markers.add(options);
        if (view != null) view.addView(label(options));
    }

    View createView(Context context) {
        view = new FrameLayout(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
                for (MarkerOptions marker : markers) {
                    minLat = Math.min(minLat, marker.getPosition().latitude);
                    maxLat = Math.max(maxLat, marker.getPosition().latitude);
                    minLon = Math.min(minLon, marker.getPosition().longitude);
                    maxLon = Math.max(maxLon, marker.getPosition().longitude);
                }
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    LatLng position = markers.get(i).getPosition();
                    // A single point, or points on one line, sit in the middle of that axis.
                    double x = maxLon > minLon ? (position.longitude - minLon) / (maxLon - minLon) : 0.5;
                    double y = maxLat > minLat ? (maxLat - position.latitude) / (maxLat - minLat) : 0.5;
                    int childLeft = (int) (x * (right - left - child.getMeasuredWidth()));
                    int childTop = (int) (y * (bottom - top - child.getMeasuredHeight()));
                    child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                            childTop + child.getMeasuredHeight());
                }
            }
        };
        view.setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE0));
        for (MarkerOptions marker : markers) view.addView(label(marker));
        return view;
    }

    private TextView label(MarkerOptions marker) {
        TextView label = new TextView(view.getContext());
        label.setText("\u25CF " + marker.getTitle());
        label.setTextColor(Color.rgb(0xB0, 0x10, 0x10));
        label.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return label;
    }
}
