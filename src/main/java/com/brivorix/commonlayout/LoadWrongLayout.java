/*
 * Inflates load_wrong_layout into itself and exposes the navigation bar's title and the
 * description TextView so that a screen can fill both. The bar's right button is hidden, while its
 * back button keeps the bar's own handler, which finishes the hosting activity.
 */
package com.brivorix.commonlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivorix.xueyao.brivorix.R;

// 加载失败或没有数据时代替整个页面：导航栏标题 title 和提示 desc
public class LoadWrongLayout extends LinearLayout {
    public TextView title;
    public TextView desc;

    public LoadWrongLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.load_wrong_layout, this);

        NavigationLayout navigationLayout = (NavigationLayout) findViewById(R.id.load_wrong_nav_bar);
        navigationLayout.rightButton.setVisibility(View.INVISIBLE);
        title = navigationLayout.title;
        desc = (TextView) findViewById(R.id.load_wrong_desc);
    }
}
