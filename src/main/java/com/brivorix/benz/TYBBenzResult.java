/*
 * Holds the brand array of the reply and inherits NetworkStatus, so any fields NetworkStatus
 * declares also bind at this level.
 */
package com.brivorix.benz;

import com.brivorix.common.result.NetworkStatus;

import java.util.List;

public class TYBBenzResult extends NetworkStatus{
    private List<TYBBenzItem> list;  // json 里面里面一个数组  包含各种品牌

    public List<TYBBenzItem> getList() {
        return list;
    }

    public void setList(List<TYBBenzItem> list) {
        this.list = list;
    }
}
