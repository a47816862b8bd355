/*
 * Reads the signed-in user's uid and account from the private "user" preferences file. getInstance
 * builds a new wrapper on every call, so nothing is cached between calls and each read sees the
 * values stored at that moment.
 */
package com.brivorix.user;

import android.content.Context;
import android.content.SharedPreferences;

// 当前登录的用户，保存在本机的 SharedPreferences "user" 里；没有保存时为空字符串
public class TYBUser {
    private SharedPreferences sharedPreferences;

    private TYBUser(Context context) {
        sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static TYBUser getInstance(Context context) {
        return new TYBUser(context);
    }

    public String getUid() {
        return sharedPreferences.getString("uid", "");
    }

    public String getAccount() {
        return sharedPreferences.getString("account", "");
    }
}
