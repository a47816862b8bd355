/*
 * Reads provinces, and the cities of one province, from a local SQLite file under
 * DBManager.DB_PATH. The constructor opens the database. Each select method maps every row's id,
 * name and postcode into a model list, then closes both the cursor and the database. Because the
 * handle is closed after one query, an instance serves exactly one select call, and both address
 * screens create a fresh manager for each query.
 */
package com.brivorix.adderss;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivorix.db.DBManager;

import java.util.ArrayList;
import java.util.List;

public class AdderssManager {

    /**
     * Opened in the constructor and closed at the end of whichever select runs first.
     */
    private SQLiteDatabase sqLiteDatabase;

    public AdderssManager(){
       // Only the file name is fixed here; the directory comes from DBManager.DB_PATH.
       sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(DBManager.DB_PATH + "/city_data.db", null);
    }

    /**
     * 查询所有的省
     * @return
     */
    public List<ProvinceAddressModel> selectAllProvince(){
        // 查询语句  返回值 ：游标    游标分为 行游标和列游标
        Cursor cursor = sqLiteDatabase.rawQuery("select * from province", null);
        List<ProvinceAddressModel> provinceList = new ArrayList<>();

        // The cursor starts before the first row, so the loop visits every row, and an empty table
        // gives an empty list.
        while(cursor.moveToNext()){
            ProvinceAddressModel provinceData = new ProvinceAddressModel();
            // The column indexes are looked up again on every row, but they are the same on each
            // pass.
            int IDIndex = cursor.getColumnIndex("id");
            int nameIndex = cursor.getColumnIndex("name");
            int postcodeIndex = cursor.getColumnIndex("postcode");

            int ID = cursor.getInt(IDIndex);
            String name = cursor.getString(nameIndex);
            int postcode = cursor.getInt(postcodeIndex);

            provinceData.setID(ID);
            provinceData.setName(name);
            provinceData.setPostCode(postcode);

            provinceList.add(provinceData);
        }

        // 关闭游标
        cursor.close();

        // 关闭数据库
        sqLiteDatabase.close();

        return provinceList;
    }

    /**
     * 根据省,查指定的该省下的市
     * @return
     */
    public List<CityAdderssModel> selectAllCity(int provinceId){
        // 查询语句
        String sql = "select * from city where province_id=" + provinceId;
        List<CityAdderssModel> cityList = new ArrayList<>();

        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        // Rows map field for field, just as in selectAllProvince.
        while (cursor.moveToNext()){
            CityAdderssModel cityData = new CityAdderssModel();
            int IDIndex = cursor.getColumnIndex("id");
            int nameIndex = cursor.getColumnIndex("name");
            int postcodeIndex = cursor.getColumnIndex("postcode");
            int ID = cursor.getInt(IDIndex);
            String name = cursor.getString(nameIndex);
            int postcode = cursor.getInt(postcodeIndex);

            cityData.setID(ID);
            cityData.setName(name);
            cityData.setPostCode(postcode);

            cityList.add(cityData);
        }

        // 关闭游标
        cursor.close();

        // 关闭数据库
        sqLiteDatabase.close();

        return cityList;
    }
}
