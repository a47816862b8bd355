/*
 * Top-level shape of the order-list reply: a status block and a result.
 */
package com.brivorix.order.myorder;

import com.brivorix.common.result.NetworkStatus;

public class TYBMyOrderJSONResult {
	public NetworkStatus bstatus;
	public TYBMyOrderResult result;
}
