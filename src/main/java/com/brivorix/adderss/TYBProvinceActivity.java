/*
 * First step of address picking. It lists all provinces from the local database and, on a tap,
 * starts TYBCityActivity with that province's id under request code 1. When the city screen comes
 * back with RESULT_OK, onActivityResult passes its intent on unchanged as this screen's own result
 * and finishes. The screen that opened the province list therefore gets the "city_data" extra
 * directly. If the city screen is cancelled, the province list stays open for another choice.
 */
package com.brivorix.adderss;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivorix.commonlayout.NavigationLayout;
import com.brivorix.xueyao.brivorix.R;

import java.util.List;

public class TYBProvinceActivity extends ActionBarActivity {
    List<ProvinceAddressModel> provinceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tybprovince);

        NavigationLayout navigationLayout  = (NavigationLayout)findViewById(R.id.province_nav_bar);
        navigationLayout.rightButton.setVisibility(View.INVISIBLE);
        // This uses the same title text as the city screen, so both steps look like one picker.
        navigationLayout.title.setText("选择城市");

        AdderssManager adderssManager = new AdderssManager();
        // The list is read synchronously on the main thread before the adapter is built.
        provinceList = adderssManager.selectAllProvince();

        // 2. 创建适配器
        TYBProvinceAdapter adapter = new TYBProvinceAdapter(this, R.layout.benz_item, provinceList);

        // 3. 找到数据源对应的视图
        ListView listView = (ListView)findViewById(R.id.province_list_view);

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
                ProvinceAddressModel item = provinceList.get(position);

                // 1.创建意图
                Intent intent = new Intent(TYBProvinceActivity.this, TYBCityActivity.class);

                // 1.1 设置数据
                intent.putExtra("provinceId", item.getID());

                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(intent, 1);
            }

        });
    }

    /**
     * 接收 被开起的Activity在结束时传递的数据
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled; any other code is ignored.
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
