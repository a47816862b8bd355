/*
 * Holds only a series name; Serializable so a picked series can be put into an Intent extra.
 */
package com.brivorix.benz;

import java.io.Serializable;

// 车系，作为 "car_data" 传回
public class TYBCarSeriesitem implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
