/*
 * Serializable order record that fastjson fills from the list reply and that is passed to the
 * detail screen as an Intent extra.
 */
package com.brivorix.order.myorder;

import java.io.Serializable;

public class TYBMyOrderItem implements Serializable {
	public String title;
	public String creatTime;
	public String orderId;
	public int orderStatus; // -1已取消 ,0处理中，1运输中，2完成

	public String carTypeName;
	public String startCityName;
	public String aimCityName;
	public String startContactName;
	public String startContactMobile;
}
