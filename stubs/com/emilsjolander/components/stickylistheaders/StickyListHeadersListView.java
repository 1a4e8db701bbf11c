/*
 * Stand-in for the StickyListHeaders 1.x library, which no registry serves: a ListView that shows
 * a CallLogDataSource's day header above the first row of each day. The headers scroll with the
 * rows instead of sticking to the top.
 */
package com.emilsjolander.components.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.CallLogDataSource;
import unnamed.DayClickCallback;

/**
 * Wraps an adapter that is a CallLogDataSource and passes any other adapter through unchanged.
 * Each wrapped row becomes a vertical Row that shows the adapter's own item view. When a
 * position's day index differs from the previous position's, the day header goes above that item.
 * A click on the header passes that day to the listener, if one is set.
 */
public class StickyListHeadersListView extends ListView {
    private DayClickCallback headerClickListener;

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderClickListener(DayClickCallback listener) {
        headerClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter instanceof CallLogDataSource ? new HeaderAdapter(adapter) : adapter);
    }

    /** A row with its day header above it, when it is the first row of its day. */
    private static final class Row extends LinearLayout {
        View header;
        View item;

        Row(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }
    }

    /** Keeps the adapter's positions, ids, view types and change notices. */
    private final class HeaderAdapter extends BaseAdapter {
        private final ListAdapter adapter;
        private final CallLogDataSource days;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            this.days = (CallLogDataSource) adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convert, ViewGroup parent) {
            Row row = convert instanceof Row ? (Row) convert : new Row(parent.getContext());
            row.removeAllViews();
            final long day = days.getDayIndex(position);
            if (position == 0 || day != days.getDayIndex(position - 1)) {
                row.header = days.getHeaderView(position, row.header, row);
                row.header.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (headerClickListener != null) headerClickListener.openDayOnMap(day);
                    }
                });
                row.addView(row.header);
            }
            row.item = adapter.getView(position, row.item, row);
            row.addView(row.item);
            return row;
        }
    }
}
