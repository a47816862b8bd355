/*
 * Binds TYBCarSeriesitem series to list rows, putting each series' getName value into the row's
 * TextView instead of toString text.
 */
package com.brivorix.benz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

// 适配器：行布局是一个 TextView，显示每一项的 name
public class TYBCarAdapter extends ArrayAdapter<TYBCarSeriesitem> {

    public TYBCarAdapter(Context context, int textViewResourceId, List<TYBCarSeriesitem> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates or reuses the row and fills it with toString first; the cast holds
        // only when the row layout's root is a TextView, and the next line overwrites the text.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }
}
