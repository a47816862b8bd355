/*
 * Plain holder for a city's ID, display name and post code; because it is Serializable, a picked
 * city can be put into an Intent extra as one object.
 */
package com.brivorix.adderss;

import java.io.Serializable;

// 市：数据库 city 表的一行，作为 "city_data" 传回
public class CityAdderssModel implements Serializable {
    private int ID;
    private String name;
    private int postCode;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostCode(int postCode) {
        this.postCode = postCode;
    }
}
