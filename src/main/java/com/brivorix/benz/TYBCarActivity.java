/*
 * Second step of car model picking. It POSTs the brand id passed in by TYBBenzActivity and gets
 * back brands that each carry a list of series. It flattens every series into one list, shows it,
 * and on a tap returns the chosen TYBCarSeriesitem as "car_data" with RESULT_OK. brandId is read
 * in onCreate before getListVolley, so getParams can send it. carSeriesList holds the flattened
 * list, which the adapter and click handler share. Failures show LoadWrongLayout.
 */
package com.brivorix.benz;

import android.app.ProgressDialog;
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
import com.brivorix.xueyao.brivorix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TYBCarActivity extends ActionBarActivity {
    private RequestQueue mQueue;
    /**
     * Read from the "data" extra in onCreate and sent as the POST parameter "value"; it is null if
     * the extra is absent.
     */
    public String brandId;
    /**
     * Set once the reply is flattened; click positions index into it.
     */
    List<TYBCarSeriesitem> carSeriesList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tybcar);

        NavigationLayout navigationLayout  = (NavigationLayout)findViewById(R.id.car_nav_bar);
        navigationLayout.rightButton.setVisibility(View.INVISIBLE);
        navigationLayout.title.setText("车型选择");

        // 得到传过来的车的品牌ID
        Intent intent = getIntent();
        // This has to be set before getListVolley runs, because getParams reads the field when
        // Volley builds the body.
        brandId = intent.getStringExtra("data");

        mQueue = Volley.newRequestQueue(this);
        getListVolley();
    }

    @Override
    protected void onDestroy() {
        // Stops this screen's request queue and its threads.
        mQueue.stop();
        super.onDestroy();
    }

    // 网络请求，获取列表数据
    public void getListVolley(){
        String url = "http://app.example/carSelect/carBrandList.php";
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在加载...");
        progressDialog.show();
        // The explicit POST method together with getParams below makes Volley send a form-encoded
        // body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();

                        // 1.1 创建嵌套的数据结构
                        List<TYBCarSeriesitem> seriesList = new ArrayList<>();

                        // 1. 解析 response 里面的 JSON 数据
                        TypeReference<TYBCarJSONResult> type = new TypeReference<TYBCarJSONResult>() {
                        };
                        // A local starting at null, so a failed parse always falls through to the
                        // check below.
                        TYBCarJSONResult carResult = null;
                        try {
                            carResult = JSON.parseObject(response, type);
                        } catch (JSONException e) {
                            Log.e("TAG", response, e);
                        }
                        if (carResult == null || carResult.getResult() == null) {
                            // A reply that is not JSON or holds no result gets the same screen as
                            // a failed connection.
                            LoadWrongLayout loadWrongLayout = new LoadWrongLayout(TYBCarActivity.this);
                            loadWrongLayout.title.setText("车型选择");
                            loadWrongLayout.desc.setText("网络暂时无法连接");
                            setContentView(loadWrongLayout);
                            return;
                        }
                        // Each element is one brand, with its own series list nested inside.
                        List<TYBCarItem> carList = carResult.getResult().getList();


                        // 1.2 将解析之后的 JSON 数据 遍历，赋值给创建的嵌套的数据结构
                        for (TYBCarItem item : carList){
                            seriesList.addAll(item.getSeriesitems());
                        }

                        // 还是需要这个，incase 后面要用到 carSeriesList
                        carSeriesList = seriesList;


                        // 2. 创建适配器
                        TYBCarAdapter adapter = new TYBCarAdapter(TYBCarActivity.this, R.layout.benz_item, seriesList);

                        // 3. 找到数据源对应的视图
                        ListView listView = (ListView)findViewById(R.id.car_list_view);

                        // 4. 绑定数据源和视图
                        listView.setAdapter(adapter);

                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                                    long id) {
                                // position n is the n-th series in the flattened order built
                                // above.
                                TYBCarSeriesitem item = carSeriesList.get(position);

                                // 创建意图
                               Intent intent = new Intent();

                                /**
                                 * 准备数据开始
                                 */
                                // 1. 创建数据 Bundle，放东西
                                Bundle bundle = new Bundle();

                                // 1.1 Bundle 方法放东西
                                /**
                                 * 第一个参数 key
                                 * 第二个参数 value
                                 */
                                bundle.putSerializable("car_data", item);

                                // 放到 意图上去
                                intent.putExtras(bundle);

                                // 【开始传数据】
                                setResult(RESULT_OK, intent);
                                // 【移除当前的 activity】
                                finish();
                            }

                        });
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                LoadWrongLayout loadWrongLayout = new LoadWrongLayout(TYBCarActivity.this);
                loadWrongLayout.title.setText("车型选择");
                loadWrongLayout.desc.setText("网络暂时无法连接");
                setContentView(loadWrongLayout);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map= new HashMap<String, String>();
                map.put("value", brandId);
                return map;
            }
        };
        // The request runs asynchronously, and the dialog stays up until a listener dismisses it.
        mQueue.add(stringRequest);
    }
}
