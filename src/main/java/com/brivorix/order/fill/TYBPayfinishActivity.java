package com.brivorix.order.fill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;

import com.brivorix.commonlayout.NavigationLayout;
import com.brivorix.xueyao.brivorix.Home.MainActivity;
import com.brivorix.xueyao.brivorix.R;

/**
 * Shown after an order is created. The back button is hidden, so the home button is the way
 * forward.
 */
public class TYBPayfinishActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tybpayfinish);

		NavigationLayout navigationLayout = (NavigationLayout) findViewById(R.id.pay_finish_nav_bar);
		navigationLayout.rightButton.setVisibility(View.INVISIBLE);
		navigationLayout.title.setText("下单成功");
		navigationLayout.backButton.setVisibility(View.INVISIBLE);

		View backHomeButton = (View) findViewById(R.id.pay_finish_go_home);
		backHomeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Starts MainActivity with no intent flags, so this screen stays beneath it on the
				// back stack.
				Intent intent = new Intent(TYBPayfinishActivity.this,
						MainActivity.class);
				startActivity(intent);
			}
		});
	}

}
