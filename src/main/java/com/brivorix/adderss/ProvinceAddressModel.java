/*
 * Plain holder for a province's ID, display name and post code; unlike the city model it does not
 * implement Serializable.
 */
package com.brivorix.adderss;

// 省：数据库 province 表的一行
public class ProvinceAddressModel {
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
