/*
 * Second step of address picking. It lists the cities of the province id passed in by
 * TYBProvinceActivity, reading them synchronously through AdderssManager in onCreate before the
 * list is bound. On a tap it returns the chosen CityAdderssModel as the "city_data" extra with
 * RESULT_OK, then closes.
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

public class TYBCityActivity extends ActionBarActivity {
    /**
     * This is the same list passed to the adapter, so click positions index straight into it.
     */
    List<CityAdderssModel> cityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tybcity);

        NavigationLayout navigationLayout  = (NavigationLayout)findViewById(R.id.city_nav_bar);
        navigationLayout.rightButton.setVisibility(View.INVISIBLE);
        navigationLayout.title.setText("选择城市");

        Intent intent = getIntent();
        // The value is -1 when the caller passed no "provinceId" extra.
        int provinceId = intent.getIntExtra("provinceId", -1);

        AdderssManager adderssManager = new AdderssManager();
        cityList = adderssManager.selectAllCity(provinceId);

        // 2. 创建适配器
        TYBCityAdapter adapter = new TYBCityAdapter(this, R.layout.benz_item, cityList);

        // 3. 找到数据源对应的视图
        ListView listView = (ListView)findViewById(R.id.city_list_view);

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
                CityAdderssModel item = cityList.get(position);

                // 1.创建意图
                Intent intent = new Intent();

                // 1.1 设置数据
                Bundle bundle = new Bundle();
                // putSerializable needs CityAdderssModel to be Serializable; callers read it back
                // under the key "city_data".
                bundle.putSerializable("city_data", item);
                intent.putExtras(bundle);

                // The result is set before finish so that it reaches
                // TYBProvinceActivity.onActivityResult.
                setResult(RESULT_OK, intent);
                finish();
            }

        });
    }
}
