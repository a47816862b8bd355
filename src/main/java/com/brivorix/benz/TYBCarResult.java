/*
 * Wraps the brand array of the series reply, read through getList by TYBCarActivity.
 */
package com.brivorix.benz;

import java.util.List;

public class TYBCarResult {
    private List<TYBCarItem> list;  // json 里面里面一个数组，每个元素包含名称和车系列表

    public List<TYBCarItem> getList() {
        return list;
    }

    public void setList(List<TYBCarItem> list) {
        this.list = list;
    }
}
