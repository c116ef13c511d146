/*
 * Lists bound bank cards. Each row shows the kind of card and a masked number that keeps only the
 * last four characters. Rows reuse a holder cached in the view tag, and the layout and ids are
 * looked up by name through ResourceHelper.
 */
package com.BrateFen.module.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.BrateFen.util.ResourceHelper;
import com.BrateFen.net.dao.UnionCardDao;

import java.util.ArrayList;

public class UnionInfoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<UnionCardDao> cards;

    public UnionInfoAdapter(Context context, ArrayList<UnionCardDao> cards) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cards = cards;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnionViewHolder holder;
        if (convertView == null) {
            holder = new UnionViewHolder();

            int viewId = ResourceHelper.getResourceId(context, "l_item_unioninfo", "layout");

            convertView = inflater.inflate(viewId, parent, false);

            // 填充Holder
            holder.unionName = (TextView) convertView.findViewById(ResourceHelper.getId(context, "unionNameTV"));
            holder.unionNumber = (TextView) convertView.findViewById(ResourceHelper.getId(context, "unionNumberTV"));

            convertView.setTag(holder);
        } else {
            holder = (UnionViewHolder) convertView.getTag();
        }

        // 设置内容
        // 判断银联绑定卡类型
        if (cards.get(position).getCardType() == 1) {
            // Card type 1 gets the debit-card label; any other value gets the credit-card label.
            holder.unionName.setText("储蓄卡");
        } else {
            holder.unionName.setText("信用卡");
        }
        String number = cards.get(position).getCardNumber();
        // 获取尾号
        String tailNumber = number.substring(number.length() - 4);
        // Only the last four characters are kept, so "1234567890123456" is shown as "****    ****
        // ****    3456". A number shorter than four characters makes substring throw
        // StringIndexOutOfBoundsException, and a null number throws NullPointerException.
        holder.unionNumber.setText("****    ****    ****    " + tailNumber);
        return convertView;
    }

    class UnionViewHolder {
        TextView unionName;
        TextView unionNumber;
    }
}
