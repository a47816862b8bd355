/*
 * Confirms that an order was placed. Its navigation back button is hidden, so the user leaves
 * through the home button, which returns to MainActivity.
 */
package com.brivorix.order.fill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;

import com.brivorix.commonlayout.NavigationLayout;
import com.brivorix.xueyao.brivorix.Home.MainActivity;
import com.brivorix.xueyao.brivorix.R;

public class TYBPayfinishActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tybpayfinish);

		NavigationLayout navigationLayout = (NavigationLayout) findViewById(R.id.pay_finish_nav_bar);
		navigationLayout.rightButton.setVisibility(View.INVISIBLE);
		navigationLayout.title.setText("下单成功");
		// With the back button hidden, the home button is the only exit this screen offers.
		navigationLayout.backButton.setVisibility(View.INVISIBLE);

		View backHomeButton = findViewById(R.id.pay_finish_go_home);
		backHomeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Goes back to the MainActivity below, closing this screen and the order form.
				Intent intent = new Intent(TYBPayfinishActivity.this,
						MainActivity.class);
				// SINGLE_TOP, together with CLEAR_TOP, reuses the MainActivity already on the
				// stack instead of starting a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		});
	}

}
