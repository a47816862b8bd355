/*
 * Shows one about entry: it reads the title and page address passed by TYBAboutActivity, puts the
 * title in the nav bar and loads the address into a WebView.
 */
package com.brivorix.about;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.brivorix.commonlayout.NavigationLayout;
import com.brivorix.xueyao.brivorix.R;

public class TYBAboutDetailActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tybabout_detail);

        Intent intent = getIntent();
        String title = intent.getStringExtra("data_title");
        // getStringExtra returns null when the extra is absent, and that value goes straight to
        // the nav bar title and to loadUrl.
        String url = intent.getStringExtra("data_url");

        NavigationLayout navigationLayout  = (NavigationLayout)findViewById(R.id.about_detail_nav_bar);
        navigationLayout.rightButton.setVisibility(View.INVISIBLE);
        navigationLayout.title.setText(title);

        // 1.找到webview
        WebView webView = (WebView)findViewById(R.id.about_detail_web_view);
        // 2.输入网址或是本地文件路径
        webView.loadUrl(url);

    }
}
