/*
 * Shows each user's name in one row of a list of User objects. A row is inflated once and its
 * TextView is cached in a ViewHolder kept in the view's tag, so recycled rows skip the lookups.
 */
package com.BrateFen.module.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.BrateFen.util.ResourceHelper;
import com.BrateFen.user.User;

import java.util.List;

public class UserListAdapter   extends BaseAdapter {


    private Context context;
    /**
     * The caller's list is stored by reference, not copied, so getCount and getView always read
     * its current contents.
     */
    private List<User> users;
    private LayoutInflater inflater;

    public UserListAdapter(Context context, List<User> users) {
        super();
        this.context = context;
        this.users = users;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {

        ViewHolder holder;
        // A null view means there is nothing to recycle. The row is inflated without attaching it
        // to parent, since the list adds it itself, and its TextView is cached in a new holder.
        if (view == null) {
            view = inflater.inflate(ResourceHelper.getResourceId(context,"Litem_count_list","layout"), parent,false);
            holder = new ViewHolder();
            //get single user view
            holder.nameText = (TextView) view.findViewById(ResourceHelper.getResourceId(context,"usertv","id"));
            //set view holder
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //get single user
        User currentUser = users.get(pos);
        holder.nameText.setText(currentUser.getUserName());
        return view;
    }



    //重用ViewHolder, 效率高
    private class ViewHolder {
        TextView nameText;
    }


}
