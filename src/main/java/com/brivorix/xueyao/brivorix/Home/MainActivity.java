/*
 * Builds the home screen: it hides both navigation bar buttons, shows the app name, copies the
 * city database into place, and sends taps on the three entries through one shared onClick to
 * their screens.
 */
package com.brivorix.xueyao.brivorix.Home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;

import com.brivorix.about.TYBAboutActivity;
import com.brivorix.commonlayout.NavigationLayout;
import com.brivorix.db.DBManager;
import com.brivorix.order.fill.TYBOrderFillActivity;
import com.brivorix.order.myorder.TYBMyOrderActivity;
import com.brivorix.xueyao.brivorix.R;

/**
 * The launcher: makes the city database ready and leads to the order form, the order list and the
 * about pages.
 */
public class MainActivity extends ActionBarActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or the framework throws; with
		// no title bar, the custom navigation bar is the only header.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		NavigationLayout navigationLayout = (NavigationLayout) findViewById(R.id.main_nav_bar);
		navigationLayout.rightButton.setVisibility(View.INVISIBLE);
		// This is the first screen, so the back button is hidden; the bar's own handler would
		// otherwise finish the app's entry screen.
		navigationLayout.backButton.setVisibility(View.INVISIBLE);
		navigationLayout.title.setText(R.string.app_name);

		// Runs on the main thread each time the screen is created; after the first copy,
		// openDatabase returns at once because the file already exists.
		new DBManager(this).openDatabase();

		findViewById(R.id.main_order_fill).setOnClickListener(this);
		findViewById(R.id.main_my_order).setOnClickListener(this);
		findViewById(R.id.main_about).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The view id picks the target screen; ids not listed fall through to default and start
		// nothing.
		switch (v.getId()) {
		case R.id.main_order_fill:
			startActivity(new Intent(this, TYBOrderFillActivity.class));
			break;
		case R.id.main_my_order:
			startActivity(new Intent(this, TYBMyOrderActivity.class));
			break;
		case R.id.main_about:
			startActivity(new Intent(this, TYBAboutActivity.class));
			break;
		default:
			break;
		}
	}
}
