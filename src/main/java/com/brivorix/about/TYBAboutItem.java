/*
 * One element of the about list. fastjson fills its public fields by matching JSON keys to field
 * names.
 */
package com.brivorix.about;

// 关于运车宝返回数据源 - 数组元素
public class TYBAboutItem {
    public String brivorixId;
    public String title;
    public String detailUrl;
}
