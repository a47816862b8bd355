/*
 * Collects and submits a car-transport order. The user picks a start city, a destination city and
 * a car on separate screens started for a result, then types a count and contact details. onClick
 * routes each tap to a picker or to commitOrder, and onActivityResult stores what each picker
 * returns in the three data fields and shows its name. commitOrder checks the inputs in a fixed
 * order, then posts the form through this screen's Volley queue while a non-cancelable progress
 * dialog blocks input. A success code opens TYBPayfinishActivity.
 */
package com.brivorix.order.fill;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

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
import com.brivorix.adderss.CityAdderssModel;
import com.brivorix.adderss.TYBProvinceActivity;
import com.brivorix.benz.TYBBenzActivity;
import com.brivorix.benz.TYBCarSeriesitem;
import com.brivorix.common.result.TYBCommonResult;
import com.brivorix.commonlayout.NavigationLayout;
import com.brivorix.user.TYBUser;
import com.brivorix.xueyao.brivorix.R;

import java.util.HashMap;
import java.util.Map;

public class TYBOrderFillActivity extends ActionBarActivity implements
		View.OnClickListener {

	/**
	 * Kept so the anonymous request's getParams can reach the activity, since inside that class
	 * `this` is the request.
	 */
	private Context context = this;

	private TextView startCity;
	private TextView aimCity;
	private TextView car;

	private EditText carNumber;
	private EditText contactName;
	private EditText contactMobile;

	/**
	 * Each of these stays null until its picker returns RESULT_OK; commitOrder reads them once to
	 * validate and again when the request body is built.
	 */
	private CityAdderssModel startCityData;
	private CityAdderssModel aimCityData;
	private TYBCarSeriesitem carData;

	private RequestQueue mQueue;
	/**
	 * Created once in onCreate and reused for every submit; because it is non-cancelable, only the
	 * response or error callback can close it.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tyborder_fill);

		// Owned by this activity and stopped in onDestroy, so replies that arrive after the screen
		// closes are not delivered.
		mQueue = Volley.newRequestQueue(this);

		NavigationLayout navigationLayout = (NavigationLayout) findViewById(R.id.order_fill_nav_bar);
		navigationLayout.rightButton.setVisibility(View.INVISIBLE);
		navigationLayout.title.setText("我要运车");

		startCity = (TextView) findViewById(R.id.order_fill_start_city);
		startCity.setOnClickListener(this);

		aimCity = (TextView) findViewById(R.id.order_fill_aim_city);
		aimCity.setOnClickListener(this);

		car = (TextView) findViewById(R.id.order_fill_select_car);
		car.setOnClickListener(this);

		carNumber = (EditText) findViewById(R.id.order_fill_car_number);

		contactName = (EditText) findViewById(R.id.order_fill_contact_name);

		contactMobile = (EditText) findViewById(R.id.order_fill_contact_mobile);

		TextView commitButton = (TextView) findViewById(R.id.order_fill_commit_button);
		commitButton.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
	}

	@Override
	protected void onDestroy() {
		// Stops this screen's request queue and its threads.
		mQueue.stop();
		super.onDestroy();
	}

	public void commitOrder() {

		// Checks stop at the first problem, so each tap shows one dialog; with both the start city
		// and the car missing, only the start-city prompt appears.
		if (startCityData == null || startCityData.getName().length() == 0) {
			showAlertDialog("提示", "请选择起运城市");
		} else if (aimCityData == null || aimCityData.getName().length() == 0) {
			showAlertDialog("提示", "请选择目的城市");
		} else if (carData == null || carData.getName().length() == 0) {
			showAlertDialog("提示", "请选择您的汽车类型");
		} else if (carNumber.getText().toString().length() == 0) {
			showAlertDialog("提示", "请填写托运数量");
		} else if (contactName.getText().toString().length() == 0) {
			showAlertDialog("提示", "请填写联系人姓名");
		} else if (contactMobile.getText().toString().length() == 0) {
			showAlertDialog("提示", "请填写联系人手机号");
		} else if (contactMobile.getText().toString().length() != 11) {
			showAlertDialog("提示", "联系人手机号填写有误");
		} else {

			progressDialog.setMessage("正在提交订单...");
			// Shown before the request is queued and dismissed as the first step of both
			// callbacks.
			progressDialog.show();

			String url = "https://order-api.example/order/creatOrder.php";

			// The anonymous subclass overrides getParams so the fields go out as a form-encoded
			// POST body.
			StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {

							progressDialog.dismiss();

							TYBCommonResult orderResult = null;
							try {
								orderResult = JSON
										.parseObject(
												response,
												new TypeReference<TYBCommonResult>() {
												});
							} catch (JSONException e) {
								Log.e("TAG", response, e);
							}
							// A reply that is not JSON or holds no status is shown as a failed
							// request. The status code arrives as a string; "1" opens the success
							// screen, and any other value shows the server's desc as the dialog
							// title with an empty message.
							if (orderResult == null
									|| orderResult.getBstatus() == null) {
								showAlertDialog("提示", "网络请求失败");
							} else if (Integer.parseInt(orderResult
									.getBstatus().getCode()) == 1) {
								// The form stays on the back stack beneath the success screen;
								// that screen's home button clears it.
								Intent intent = new Intent(
										TYBOrderFillActivity.this,
										TYBPayfinishActivity.class);
								startActivity(intent);
							} else {
								showAlertDialog(orderResult
										.getBstatus().getDesc(), "");
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {

							Log.e("TAG", error.getMessage(), error);

							progressDialog.dismiss();
							showAlertDialog("提示", "网络请求失败");
						}
					}) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("uid", TYBUser.getInstance(context).getUid());
					map.put("account", TYBUser.getInstance(context)
							.getAccount());
					// The car type id is always sent as "0"; the car is identified only by
					// carTypeName.
					map.put("carTypeId", "0");
					map.put("carTypeName", carData.getName());
					map.put("carNumber", carNumber.getText().toString());
					// City ids are sent as decimal strings, and the names are sent alongside them.
					map.put("startCityId",
							String.valueOf(startCityData.getID()));
					map.put("startCityName", startCityData.getName());
					map.put("aimCityId", String.valueOf(aimCityData.getID()));
					map.put("aimCityName", aimCityData.getName());
					map.put("startContactName", contactName.getText()
							.toString());
					map.put("startContactMobile", contactMobile.getText()
							.toString());

					return map;
				}
			};

			mQueue.add(stringRequest);
		}
	}

	@Override
	public void onClick(View v) {
		// Each picker gets its own request code so onActivityResult knows which field a result
		// fills; the start and destination taps open the same province screen and differ only by
		// code 1 versus 2.
		switch (v.getId()) {
		case R.id.order_fill_start_city: {
			Intent intent = new Intent(TYBOrderFillActivity.this,
					TYBProvinceActivity.class);
			startActivityForResult(intent, 1);
		}
			break;
		case R.id.order_fill_aim_city: {
			Intent intent = new Intent(TYBOrderFillActivity.this,
					TYBProvinceActivity.class);
			startActivityForResult(intent, 2);
		}
			break;
		case R.id.order_fill_select_car: {
			Intent intent = new Intent(TYBOrderFillActivity.this,
					TYBBenzActivity.class);
			startActivityForResult(intent, 3);
		}
			break;
		case R.id.order_fill_commit_button: {
			this.commitOrder();
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result other than RESULT_OK, such as leaving the picker with back, leaves the earlier
		// choice and its label unchanged; the extra keys "city_data" and "car_data" must match
		// what the pickers put.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				CityAdderssModel returnedData = (CityAdderssModel) data
						.getSerializableExtra("city_data");
				startCityData = returnedData;
				startCity.setText(returnedData.getName());
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				CityAdderssModel returnedData = (CityAdderssModel) data
						.getSerializableExtra("city_data");
				aimCityData = returnedData;
				aimCity.setText(returnedData.getName());
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				TYBCarSeriesitem returnedData = (TYBCarSeriesitem) data
						.getSerializableExtra("car_data");
				carData = returnedData;
				car.setText(returnedData.getName());
			}
			break;
		default:
		}
	}

	/**
	 * Builds a non-cancelable dialog whose OK button only closes it; it serves both the validation
	 * prompts and the request outcomes.
	 */
	public void showAlertDialog(String title, String message) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				TYBOrderFillActivity.this);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

					}
				});
		dialog.show();
	}

}
