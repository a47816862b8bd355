/*
 * Lists the signed-in user's orders. getMyOrderList posts uid and account, parses the reply into
 * TYBMyOrderJSONResult, and then either fills the ListView through TYBMyOrderAdapter or replaces
 * the whole content view with a LoadWrongLayout that shows an error or empty message. Tapping a
 * row opens TYBMyOrderDetailActivity with the order as an extra and request code 1. A RESULT_OK
 * coming back from that screen triggers a fresh load.
 */
package com.brivorix.order.myorder;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.brivorix.commonlayout.LoadWrongLayout;
import com.brivorix.commonlayout.NavigationLayout;
import com.brivorix.user.TYBUser;
import com.brivorix.xueyao.brivorix.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TYBMyOrderActivity extends ActionBarActivity {

	private RequestQueue mQueue;
	/**
	 * Used by getParams inside the anonymous request, where `this` refers to the request.
	 */
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tybmy_order);

		NavigationLayout navigationLayout = (NavigationLayout) findViewById(R.id.my_order_nav_bar);
		navigationLayout.rightButton.setVisibility(View.INVISIBLE);
		navigationLayout.title.setText("我的订单");

		mQueue = Volley.newRequestQueue(this);

		// The list is loaded each time the activity is created, and again when an order comes
		// back cancelled from its detail screen.
		getMyOrderList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			getMyOrderList();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops this screen's request queue and its threads.
		mQueue.stop();
		super.onDestroy();
	}

	void getMyOrderList() {

		String url = "https://order-api.example/order/orderList.php";

		// A new dialog is made for each load and held in a final local, so each callback dismisses
		// the dialog that its own load showed.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在加载...");
		progressDialog.show();

		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						progressDialog.dismiss();

						// Looked up in the current content view when the reply arrives, not once
						// in onCreate.
						final ListView listView = (ListView) findViewById(R.id.my_order_list_view);

						Log.d("TAG", response);
						TYBMyOrderJSONResult orderCenterJSONResult = null;
						try {
							orderCenterJSONResult = JSON
									.parseObject(
											response,
											new TypeReference<TYBMyOrderJSONResult>() {
											});
						} catch (JSONException e) {
							Log.e("TAG", response, e);
						}

						// A reply that is not JSON or holds no result gets the error screen; an
						// absent list and an empty list both lead to the empty-state screen.
						final boolean failed = orderCenterJSONResult == null
								|| orderCenterJSONResult.result == null;
						// failed stays separate from an empty list so the two cases get different
						// messages on the same screen.
						final List<TYBMyOrderItem> list = failed ? null : orderCenterJSONResult.result.list;

						if (list == null || list.size() == 0) {
							// The whole layout, navigation bar included, is replaced, so this view
							// sets its own title.
							LoadWrongLayout loadWrongLayout = new LoadWrongLayout(
									TYBMyOrderActivity.this);
							loadWrongLayout.title.setText("我的订单");
							loadWrongLayout.desc.setText(failed ? "网络连接错误" : "您暂时还没有订单");
							setContentView(loadWrongLayout);

						} else {
							TYBMyOrderAdapter adapter = new TYBMyOrderAdapter(
									TYBMyOrderActivity.this,
									R.layout.my_order_cell, list);
							// Each reload sets a fresh adapter, replacing the previous rows.
							listView.setAdapter(adapter);

							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View view, int position, long id) {

									// position indexes the same list the adapter was built from,
									// so the row tapped and the item sent always match.
									TYBMyOrderItem orderItem = list
											.get(position);
									Intent intent = new Intent(
											TYBMyOrderActivity.this,
											TYBMyOrderDetailActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("order_data",
											orderItem);
									intent.putExtras(bundle);
									// Request code 1 is the one onActivityResult checks before
									// reloading.
									startActivityForResult(intent, 1);
								}
							});
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progressDialog.dismiss();

						// A network or HTTP failure ends on the same error screen as an unreadable
						// reply.
						LoadWrongLayout loadWrongLayout = new LoadWrongLayout(
								TYBMyOrderActivity.this);
						loadWrongLayout.title.setText("我的订单");
						loadWrongLayout.desc.setText("网络连接错误");
						setContentView(loadWrongLayout);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Only the user's identity is sent; the server chooses which orders to return.
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", TYBUser.getInstance(context).getUid());
				map.put("account", TYBUser.getInstance(context).getAccount());

				return map;
			}
		};

		mQueue.add(stringRequest);
	}
}
