/*
 * First step of car model picking. It fetches the brand list over HTTP, shows it, and on a tap
 * opens TYBCarActivity with the brand id. The flow matches the about screen: the Volley queue is
 * set up in onCreate, a GET runs, and fastjson parses the reply into benzResult. The adapter and
 * click handler share benzResult.getResult().getList(). A failure replaces the content with
 * LoadWrongLayout. When the series screen returns RESULT_OK, onActivityResult forwards its intent
 * as this screen's own result and finishes, so the caller receives "car_data" straight from the
 * series pick.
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brivorix.commonlayout.LoadWrongLayout;
import com.brivorix.commonlayout.NavigationLayout;
import com.brivorix.xueyao.brivorix.R;

public class TYBBenzActivity extends ActionBarActivity {
    /**
     * Created in onCreate and stopped in onDestroy, so pending replies do not outlive this
     * screen's queue.
     */
    private RequestQueue mQueue;
    /**
     * Written only by the success callback; the click handler reads the brand list from it.
     */
    private TYBBenzJSONResult benzResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tybbenz);

        NavigationLayout navigationLayout  = (NavigationLayout)findViewById(R.id.benz_nav_bar);
        navigationLayout.rightButton.setVisibility(View.INVISIBLE);
        navigationLayout.title.setText("车型选择");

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
        String url = "http://app.example/carSelect/carSelectBrand.php";
        // The dialog cannot be cancelled, so the screen stays blocked until one of the two
        // listeners dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在加载...");
        progressDialog.show();
        // The URL-only constructor makes this a GET; both listeners run on the main thread.
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();

                // 1. 解析 response 里面的数据
               TypeReference<TYBBenzJSONResult> type = new TypeReference<TYBBenzJSONResult>() {
               };
                try {
                    // If parsing throws, benzResult keeps its earlier value, null on the first
                    // load, and the check below catches that.
                    benzResult = JSON.parseObject(response, type);
                } catch (JSONException e) {
                    Log.e("TAG", response, e);
                }
                if (benzResult == null || benzResult.getResult() == null) {
                    // A reply that is not JSON or holds no result gets the same screen as a
                    // failed connection.
                    LoadWrongLayout loadWrongLayout = new LoadWrongLayout(TYBBenzActivity.this);
                    loadWrongLayout.title.setText("车型选择");
                    loadWrongLayout.desc.setText("网络暂时无法连接");
                    setContentView(loadWrongLayout);
                    return;
                }

                // 2. 创建适配器
                TYBBenzAdapter adapter = new TYBBenzAdapter(TYBBenzActivity.this, R.layout.benz_item, benzResult.getResult().getList());

                // 3. 找到数据源对应的视图
                ListView listView = (ListView)findViewById(R.id.benz_list_view);

                // 4. 绑定数据源和视图
                listView.setAdapter(adapter);

                // 5. 给数据源某一个行添加点击事件
                /**
                 * 	第一个参数 ：当前数据源对应的那个父类视图，这里是 listView
                 * 	第二个参数 ：当前被点击的行对应的视图
                 * 	第三个参数 : 被点击的行的下标
                 * 	第四个参数 ：被点击的行的id,
                 */
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view, int position,
                                            long id) {
                        // The list is read again through benzResult at click time; it is the same
                        // object the adapter holds.
                        TYBBenzItem item = benzResult.getResult().getList().get(position);

                        // 1.创建意图
                        Intent intent = new Intent(TYBBenzActivity.this, TYBCarActivity.class);

                        // 1.1 设置数据
                        intent.putExtra("data", item.getId());

                        // Request code 1 must match the case in onActivityResult below.
                        startActivityForResult(intent, 1);
                    }

                });

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                LoadWrongLayout loadWrongLayout = new LoadWrongLayout(TYBBenzActivity.this);
                loadWrongLayout.title.setText("车型选择");
                loadWrongLayout.desc.setText("网络暂时无法连接");
                setContentView(loadWrongLayout);
            }
        });
        // Enqueuing returns immediately, and the reply arrives later on the main thread.
        mQueue.add(stringRequest);
    }

    /**
     * 接收 被开起的Activity在结束时传递的数据
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is acted on. A cancelled series screen leaves the brand list open.
        switch(requestCode){
            case 1:
                if(resultCode == RESULT_OK){
                    // 只要被开启的 Activity 数据传回来，就代表当前 Activity 已经完成了自己的使命
                    // 当前的 Activity 也要设置数据，再关闭
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                break;
        }

    }
}
