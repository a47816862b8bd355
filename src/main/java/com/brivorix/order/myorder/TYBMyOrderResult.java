/*
 * Holds the order list inside the reply's result object.
 */
package com.brivorix.order.myorder;

import java.util.List;

public class TYBMyOrderResult {
	public List<TYBMyOrderItem> list;
}
