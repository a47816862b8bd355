/*
 * Holds a car brand's id and name, both strings; the name is what the brand list shows.
 */
package com.brivorix.benz;

// 汽车品牌
public class TYBBenzItem {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
