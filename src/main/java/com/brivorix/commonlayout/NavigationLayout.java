/*
 * Top bar inflated from navigation_layout into this LinearLayout. Its three views are public
 * fields, so each screen sets its own title and can hide or rewire the buttons; only the back
 * button gets a default handler.
 */
package com.brivorix.commonlayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivorix.xueyao.brivorix.R;

// 每个页面顶部的导航栏：返回按钮（关闭当前页面）、标题、右边按钮
public class NavigationLayout extends LinearLayout {
    public Button backButton;
    public TextView title;
    public Button rightButton;

    public NavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.navigation_layout, this);

        backButton = (Button) findViewById(R.id.navigation_back_button);
        title = (TextView) findViewById(R.id.navigation_title);
        rightButton = (Button) findViewById(R.id.navigation_right_button);

        // The handler casts the context to Activity, so a tap works only when the bar was inflated
        // with an Activity context; any other context makes the cast throw ClassCastException.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }
}
