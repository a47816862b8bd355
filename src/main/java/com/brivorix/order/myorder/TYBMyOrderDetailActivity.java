/*
 * Shows one order, passed in by the list screen under "order_data", and lets the user cancel it
 * while its status is 0. The order is read once in onCreate and kept in myOrderItem for the
 * request parameters. cancelOrder posts uid, account and order id. On code "1" it updates the
 * status line, hides the cancel control and sets RESULT_OK, so the list reloads when this screen
 * closes.
 */
package com.brivorix.order.myorder;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brivorix.common.result.TYBCommonResult;
import com.brivorix.commonlayout.NavigationLayout;
import com.brivorix.user.TYBUser;
import com.brivorix.xueyao.brivorix.R;

import java.util.HashMap;
import java.util.Map;

public class TYBMyOrderDetailActivity extends ActionBarActivity {

	private Context context = this;
	private RequestQueue mQueue;
	/**
	 * Set in onCreate and read later by getParams when a cancel request is built.
	 */
	public TYBMyOrderItem myOrderItem;

	/**
	 * Created once and reused for each cancel attempt; non-cancelable, so only a callback closes
	 * it.
	 */
	private ProgressDialog progressDialog;
	private TextView statusText;
	private TextView cancelText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tybmy_order_detail);

		NavigationLayout navigationLayout = (NavigationLayout) findViewById(R.id.my_order_detail_nav_bar);
		navigationLayout.rightButton.setVisibility(View.INVISIBLE);
		navigationLayout.title.setText("订单详情");

		mQueue = Volley.newRequestQueue(this);

		TYBMyOrderItem orderItem = (TYBMyOrderItem) this.getIntent()
				.getSerializableExtra("order_data");
		myOrderItem = orderItem;

		TextView orderIdText = (TextView) this
				.findViewById(R.id.my_order_detail_order_id);
		orderIdText.setText("订单号:" + orderItem.orderId);

		TextView carTypeText = (TextView) this
				.findViewById(R.id.my_order_detail_order_car_type);
		carTypeText.setText("车型:" + orderItem.carTypeName);

		TextView nameText = (TextView) this
				.findViewById(R.id.my_order_detail_order_name);
		nameText.setText("姓名:" + orderItem.startContactName);

		TextView mobileText = (TextView) this
				.findViewById(R.id.my_order_detail_order_mobile);
		mobileText.setText("手机号:" + orderItem.startContactMobile);

		TextView cityText = (TextView) this
				.findViewById(R.id.my_order_detail_start_city);
		cityText.setText("始发地:" + orderItem.startCityName);

		TextView aimText = (TextView) this
				.findViewById(R.id.my_order_detail_aim_city);
		aimText.setText("目的地:" + orderItem.aimCityName);

		statusText = (TextView) this
				.findViewById(R.id.my_order_detail_order_status);
		statusText.setText("订单状态:" + getOrderStatus(orderItem.orderStatus));

		cancelText = (TextView) this
				.findViewById(R.id.my_order_detail_cancel_order);
		// Only status 0 offers cancelling; INVISIBLE hides the control for every other status but
		// keeps its space in the layout.
		if (orderItem.orderStatus == 0) {
			cancelText.setVisibility(View.VISIBLE);
		} else {
			cancelText.setVisibility(View.INVISIBLE);
		}

		cancelText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelOrder();
			}
		});

		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
	}

	@Override
	protected void onDestroy() {
		// Stops this screen's request queue and its threads.
		mQueue.stop();
		super.onDestroy();
	}

	/**
	 * Names the status as the list adapter does; an unknown code shows "未知".
	 */
	String getOrderStatus(int s) {

		String str = "未知";
		switch (s) {
		case -1: {
			str = "已取消";
		}
			break;
		case 0: {
			str = "处理中";
		}
			break;
		case 1: {
			str = "运输中";
		}
			break;
		case 2: {
			str = "已完成";
		}
			break;
		default:
			break;
		}
		return str;
	}

	void cancelOrder() {
		// Shown before the request is queued and closed in both callbacks.
		progressDialog.setMessage("正在取消订单...");
		progressDialog.show();

		String url = "https://order-api.example/order/cancelOrder.php";

		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						TYBCommonResult result = null;
						try {
							result = JSON.parseObject(response,
									new TypeReference<TYBCommonResult>() {
									});
						} catch (JSONException e) {
							Log.e("TAG", response, e);
						}
						// Dismissed after parsing, in both the success and the failure branch.
						progressDialog.dismiss();
						// Only code "1" switches the screen to cancelled; on a refusal or an
						// unreadable reply the cancel button stays so the user can try again.
						if (result == null || result.getBstatus() == null
								|| !"1".equals(result.getBstatus().getCode())) {
							Toast.makeText(TYBMyOrderDetailActivity.this,
									"订单取消失败", Toast.LENGTH_SHORT).show();
							return;
						}
						cancelText.setVisibility(View.INVISIBLE);
						statusText.setText("订单状态:已取消");
						// Tells the list, which started this screen for a result, to load again.
						setResult(RESULT_OK);
						Toast.makeText(TYBMyOrderDetailActivity.this,
								"订单已取消", Toast.LENGTH_SHORT).show();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						// A network error only closes the dialog; the cancel control stays visible
						// for another try.
						Log.e("TAG", error.getMessage(), error);
						progressDialog.dismiss();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", TYBUser.getInstance(context).getUid());
				map.put("account", TYBUser.getInstance(context).getAccount());
				// The id of the order shown on this screen, taken from the extra in onCreate.
				map.put("orderId", myOrderItem.orderId);

				return map;
			}
		};

		mQueue.add(stringRequest);
	}
}
