/*
 * One brand in the series reply: its name plus the series under it. It is Serializable, and
 * fastjson fills it through the setters.
 */
package com.brivorix.benz;

import java.io.Serializable;
import java.util.List;

public class TYBCarItem implements Serializable {
       private String name;
    /**
     * TYBCarActivity appends these lists one after another into a single flat list, keeping their
     * order.
     */
    private List<TYBCarSeriesitem> seriesitems;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TYBCarSeriesitem> getSeriesitems() {
        return seriesitems;
    }

    public void setSeriesitems(List<TYBCarSeriesitem> seriesitems) {
        this.seriesitems = seriesitems;
    }
}
