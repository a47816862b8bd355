/*
 * Binds ProvinceAddressModel objects to list rows, writing each province's getName value into the
 * row's TextView instead of toString text.
 */
package com.brivorix.adderss;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

// 适配器：行布局是一个 TextView，显示每一项的 name
public class TYBProvinceAdapter extends ArrayAdapter<ProvinceAddressModel> {

    public TYBProvinceAdapter(Context context, int textViewResourceId, List<ProvinceAddressModel> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates or reuses the row and fills it with toString first; the cast holds
        // only when the row layout's root is a TextView, and the next line overwrites that text.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }
}
