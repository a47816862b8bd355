/*
 * Top-level shape of the about reply: a status object plus the result that holds the list.
 */
package com.brivorix.about;

import com.brivorix.common.result.NetworkStatus;

// 关于运车宝返回数据源
public class TYBAboutJSONResult {
    public NetworkStatus bstatus;
    public TYBAboutResult result;  // json 里面里面一个数组 list
}
