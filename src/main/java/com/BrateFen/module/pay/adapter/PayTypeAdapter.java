/*
 * Shows the payment methods a user can choose from, one row per PayTypeDao. Each row's icon, title
 * and description come from the type's numeric id. The check mark shows select_on or select_off
 * according to isEnabled, so the selection state lives in the DAOs and not in the adapter.
 * PayViewFragment owns the list, changes the isEnabled flags on a click and calls
 * notifyDataSetChanged to redraw. The layout and ids are looked up by name through ResourceHelper,
 * and the row holder is cached in the view's tag.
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
import com.BrateFen.net.dao.PayTypeDao;

import java.util.ArrayList;

public class PayTypeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<PayTypeDao> types;

    public PayTypeAdapter(Context context, ArrayList<PayTypeDao> types) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.types = types;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TypeViewHolder holder;
        if (convertView == null) {
            holder = new TypeViewHolder();

            int viewId = ResourceHelper.getResourceId(context, "l_item_paytype", "layout");

            convertView = inflater.inflate(viewId, parent, false);

            // 填充Holder
            holder.icon = (ImageView) convertView.findViewById(ResourceHelper.getId(context, "image"));
            holder.title = (TextView) convertView.findViewById(ResourceHelper.getId(context, "title"));
            // The description text view has the layout id "context"; it is unrelated to the
            // Android Context field.
            holder.description = (TextView) convertView.findViewById(ResourceHelper.getId(context, "context"));
            holder.selectIcon = (ImageView) convertView.findViewById(ResourceHelper.getId(context, "select"));

            convertView.setTag(holder);
        } else {
            holder = (TypeViewHolder) convertView.getTag();
        }

        // 根据交易类型改变显示信息
        switch (types.get(position).getId()) {
            // Every branch sets all four views, because a recycled row still shows the previous
            // item's icon, texts and check mark until they are overwritten. Id 1 is the Alipay
            // entry; PayViewFragment sends this id to payByAlipay.
            case 1:
                holder.icon.setImageDrawable(context.getResources().getDrawable(ResourceHelper.getDrawableId(context, "pay_type_alipay")));
                holder.title.setText("支付宝支付");
                holder.description.setText("推荐有支付宝账户的用户使用");
                // The check mark reflects isEnabled; onItemClick in PayViewFragment clears every
                // type and enables only the clicked one.
                if (types.get(position).isEnabled()) {
                    holder.selectIcon.setImageDrawable(context.getResources().getDrawable(ResourceHelper.getDrawableId(context, "select_on")));
                } else {
                    holder.selectIcon.setImageDrawable(context.getResources().getDrawable(ResourceHelper.getDrawableId(context, "select_off")));
                }
                break;
            // Id 2 is the WeChat entry, which PayViewFragment pays through payByWechat.
            case 2:
                holder.icon.setImageDrawable(context.getResources().getDrawable(ResourceHelper.getDrawableId(context, "pay_type_wx")));
                holder.title.setText("微信支付");
                holder.description.setText("推荐安装微信5.0及以上版本的用户使用");
                if (types.get(position).isEnabled()) {
                    holder.selectIcon.setImageDrawable(context.getResources().getDrawable(ResourceHelper.getDrawableId(context, "select_on")));
                } else {
                    holder.selectIcon.setImageDrawable(context.getResources().getDrawable(ResourceHelper.getDrawableId(context, "select_off")));
                }
                break;
            // Id 3 is the UnionPay web-page entry, which PayViewFragment opens in
            // UnionPayActivity.
            case 3:
                holder.icon.setImageDrawable(context.getResources().getDrawable(ResourceHelper.getDrawableId(context, "pay_type_unionpay")));
                holder.title.setText("银联支付");
                holder.description.setText("推荐使用银行卡的用户使用");
                if (types.get(position).isEnabled()) {
                    holder.selectIcon.setImageDrawable(context.getResources().getDrawable(ResourceHelper.getDrawableId(context, "select_on")));
                } else {
                    holder.selectIcon.setImageDrawable(context.getResources().getDrawable(ResourceHelper.getDrawableId(context, "select_off")));
                }
                break;
            // Any other id is drawn exactly like id 3, with the UnionPay icon and texts. For
            // example, id 4, which PayViewFragment sends to payByUnionPay, looks like id 3.
            default:
                holder.icon.setImageDrawable(context.getResources().getDrawable(ResourceHelper.getDrawableId(context, "pay_type_unionpay")));
                holder.title.setText("银联支付");
                holder.description.setText("推荐使用银行卡的用户使用");
                if (types.get(position).isEnabled()) {
                    holder.selectIcon.setImageDrawable(context.getResources().getDrawable(ResourceHelper.getDrawableId(context, "select_on")));
                } else {
                    holder.selectIcon.setImageDrawable(context.getResources().getDrawable(ResourceHelper.getDrawableId(context, "select_off")));
                }
                break;
        }
        return convertView;
    }

    class TypeViewHolder {
        ImageView icon;
        TextView title;
        TextView description;
        ImageView selectIcon;
    }
}
