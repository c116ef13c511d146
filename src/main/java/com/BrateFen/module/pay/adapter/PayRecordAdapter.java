/*
 * Feeds a list of payment records into list rows, one row per PayRecordDataDao in the caller's
 * list. The row layout and view ids are looked up by name at run time through ResourceHelper. A
 * holder stored in each row's tag lets recycled rows skip those lookups. The adapter keeps the
 * list reference it was given, so whoever changes that list must call notifyDataSetChanged.
 */
package com.BrateFen.module.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrateFen.util.ResourceHelper;
import com.BrateFen.net.dao.PayRecordDataDao;

import java.util.ArrayList;

public class PayRecordAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<PayRecordDataDao> records;

    public PayRecordAdapter(Context context, ArrayList<PayRecordDataDao> records) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.records = records;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the adapter can be created before any data exists.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RecordViewHolder holder;
        // Only a freshly inflated row needs its child views looked up; after that the holder is
        // kept in the row's tag for reuse.
        if (convertView == null) {
            holder = new RecordViewHolder();

            int viewId = ResourceHelper.getResourceId(context, "l_item_payrecord", "layout");

            convertView = inflater.inflate(viewId, parent, false);

            // 填充Holder
            holder.amount = (TextView) convertView.findViewById(ResourceHelper.getId(context, "amount"));
            holder.status = (ImageView) convertView.findViewById(ResourceHelper.getId(context, "status"));
            holder.orderId = (TextView) convertView.findViewById(ResourceHelper.getId(context, "orderId"));
            holder.time = (TextView) convertView.findViewById(ResourceHelper.getId(context, "time"));

            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }

        // 设置内容
        holder.amount.setText(records.get(position).getAmount());

        // 根据交易状态设置状态图片
        String statusStr = "";

        // Status 0 selects the pay_success drawable and status 1 the pay_fail drawable;
        // ResourceHelper turns the name into a drawable id.
        if (records.get(position).getStatus() == 0) {
            statusStr = "pay_success";
        } else if (records.get(position).getStatus() == 1) {
            statusStr = "pay_fail";
        }
        holder.status.setImageResource(ResourceHelper.getDrawableId(context, statusStr));

        holder.orderId.setText(records.get(position).getOrderId());
        holder.time.setText(records.get(position).getTime());
        return convertView;
    }

    class RecordViewHolder {
        TextView amount;
        ImageView status;
        TextView orderId;
        TextView time;
    }
}
