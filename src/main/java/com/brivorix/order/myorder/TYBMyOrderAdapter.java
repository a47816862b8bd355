/*
 * Binds TYBMyOrderItem objects to rows built from the given layout, showing title, creation time,
 * order id and a colored status label. Rows are recycled through a ViewHolder stored as the view's
 * tag, so the child views are looked up only when a row is first inflated.
 */
package com.brivorix.order.myorder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brivorix.xueyao.brivorix.R;

import java.util.List;

public class TYBMyOrderAdapter extends ArrayAdapter<TYBMyOrderItem> {

	/**
	 * The layout resource inflated for each new row.
	 */
	private int resourceId;

	public TYBMyOrderAdapter(Context context, int textViewResourceId,
			List<TYBMyOrderItem> objects) {
		super(context, textViewResourceId, objects);
		resourceId = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TYBMyOrderItem orderItem = getItem(position);
		View view;
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(getContext()).inflate(resourceId, null);

			viewHolder.titleText = (TextView) view
					.findViewById(R.id.my_order_cell_title);

			viewHolder.timeText = (TextView) view
					.findViewById(R.id.my_order_cell_time);

			viewHolder.orderIdText = (TextView) view
					.findViewById(R.id.my_order_cell_order_id);

			viewHolder.status = (TextView) view
					.findViewById(R.id.my_order_cell_status);

			view.setTag(viewHolder);

		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.titleText.setText(orderItem.title);
		viewHolder.timeText.setText(orderItem.creatTime);
		viewHolder.orderIdText.setText(orderItem.orderId);

		// Defaults for a status outside -1 to 2; a status of 5, for example, shows "处理中" in the
		// same color as cancelled.
		String statusStr = "处理中";
		int color = Color.parseColor("#ff6b62");
		switch (orderItem.orderStatus) {
		case -1: {
			statusStr = "已取消";
			color = Color.parseColor("#ff6b62");
		}
			break;
		case 0: {
			statusStr = "处理中";
			color = Color.parseColor("#49bfc2");
		}
			break;
		case 1: {
			statusStr = "运输中";
			color = Color.parseColor("#43cf84");
		}
			break;
		case 2: {
			statusStr = "已完成";
			color = Color.parseColor("#49bfc2");
		}
			break;
		default:
			break;
		}
		// The label and background are set on every bind so a recycled row never keeps the
		// previous order's status.
		viewHolder.status.setText(statusStr);
		viewHolder.status.setBackgroundColor(color);

		return view;
	}

	class ViewHolder {
		TextView titleText;
		TextView timeText;
		TextView orderIdText;
		TextView status;
	}
}
