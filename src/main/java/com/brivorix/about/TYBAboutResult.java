/*
 * Wraps the list array of the about reply; the field stays null when the JSON has no list key.
 */
package com.brivorix.about;

import java.util.List;

// 关于运车宝返回数据源
public class TYBAboutResult {
    public List<TYBAboutItem> list;  // json 里面里面一个数组
}
