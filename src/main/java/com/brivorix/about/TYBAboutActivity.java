/*
 * Fetches a list of about entries over HTTP, shows them in a ListView, and opens a web page for
 * the tapped entry. onCreate sets up the layout and nav bar, creates a Volley queue and calls
 * getListVolley. The success callback parses the reply into tybAboutJSONResult; its result.list
 * feeds both the adapter and the click handler, so row positions and list indexes always match. A
 * network error, a reply that fails to parse or a reply with no result replaces the whole content
 * view with a LoadWrongLayout. onDestroy stops the queue.
 */
package com.brivorix.about;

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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brivorix.commonlayout.LoadWrongLayout;
import com.brivorix.commonlayout.NavigationLayout;
import com.brivorix.xueyao.brivorix.R;

public class TYBAboutActivity extends ActionBarActivity {

    /**
     * Created in onCreate and stopped in onDestroy, so each instance of this screen owns its own
     * queue and worker threads.
     */
    private RequestQueue mQueue;
    /**
     * Set only by the success callback. Row clicks read the list from here, so it must stay the
     * same object that was handed to the adapter.
     */
    private TYBAboutJSONResult tybAboutJSONResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView; the framework throws if content
        // is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tybabout);

        NavigationLayout navigationLayout  = (NavigationLayout)findViewById(R.id.about_nav_bar);
        // Only the title of the nav bar is used here, so the right button is hidden but still
        // takes up its space.
        navigationLayout.rightButton.setVisibility(View.INVISIBLE);
        navigationLayout.title.setText("走进运车宝");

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
        String url = "http://app.example/brivorix/brivorixList.php";
        // The dialog cannot be cancelled, so it blocks the screen until a callback runs; both
        // listeners dismiss it first.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在加载...");
        progressDialog.show();
        // The URL-only StringRequest constructor sends a GET. Volley delivers both listeners on
        // the main thread, which lets them change views directly.
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();

                        // 1. 解析 response 里面的数据
                        TypeReference<TYBAboutJSONResult> type = new TypeReference<TYBAboutJSONResult>() {
                        };
                        try {
                            // If parsing throws, the field keeps its earlier value (null on the
                            // first load), and the null check below handles that case.
                            tybAboutJSONResult = JSON.parseObject(response, type);
                        } catch (JSONException e) {
                            Log.e("TAG", response, e);
                        }
                        if (tybAboutJSONResult == null || tybAboutJSONResult.result == null) {
                            // A reply that is not JSON or holds no result gets the same screen as
                            // a failed connection.
                            LoadWrongLayout loadWrongLayout = new LoadWrongLayout(TYBAboutActivity.this);
                            loadWrongLayout.title.setText("走进运车宝");
                            loadWrongLayout.desc.setText("网络暂时无法连接");
                            setContentView(loadWrongLayout);
                            return;
                        }

                        // 2. 创建适配器
                        TYBAboutAdater adapter = new TYBAboutAdater(TYBAboutActivity.this, R.layout.tyb_about, tybAboutJSONResult.result.list);

                        // 3. 找到数据源对应的视图
                        ListView listView = (ListView) findViewById(R.id.about_list_view);

                        // 4. 绑定数据源和视图
                        listView.setAdapter(adapter);

                        // 5. 给数据源某一个行添加点击事件
                        /**
                         * 第一个参数 ：当前数据源对应的那个父类视图，这里是 listView
                         * 第二个参数 ：当前被点击的行对应的视图
                         * 第三个参数 : 被点击的行的下标
                         * 第四个参数 ：被点击的行的id,
                         */
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                                // position indexes the same list the adapter shows, so row n
                                // always maps to item n.
                                TYBAboutItem item = tybAboutJSONResult.result.list.get(position);

                                Intent intent = new Intent(TYBAboutActivity.this, TYBAboutDetailActivity.class);
                                // The keys "data_title" and "data_url" must match the
                                // getStringExtra keys in TYBAboutDetailActivity.
                                intent.putExtra("data_title", item.title);
                                intent.putExtra("data_url", item.detailUrl);

                                startActivityForResult(intent, 1);

                            }

                        });

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                LoadWrongLayout loadWrongLayout = new LoadWrongLayout(TYBAboutActivity.this);
                loadWrongLayout.title.setText("走进运车宝");
                loadWrongLayout.desc.setText("网络暂时无法连接");
                setContentView(loadWrongLayout);
            }
        });
        // Enqueuing only schedules the request; getListVolley returns at once while the dialog
        // stays up.
        mQueue.add(stringRequest);
    }

}
