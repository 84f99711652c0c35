/*
 * Renders each row of the user popup. It inflates the item layout given to the constructor and
 * fills that row's icon, name and value from the model at its position. ArrayAdapter keeps the
 * list passed in, so rows show whatever that list holds when the list view redraws.
 */
package com.rennevan.sdk.inner.ui.view.floatview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennevan.sdk.inner.utils.PluginResUtils;

import java.util.List;

public class CxFloatUserListAdapter extends ArrayAdapter<CxFloatUserListModel> {
    /**
     * Item layout id, inflated again for every row.
     */
    private int resourceId;

    public CxFloatUserListAdapter(Context context, int resource, List<CxFloatUserListModel> list) {
        super(context, resource, list);
        this.resourceId = resource;
    }

    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        CxFloatUserListModel cxFloatUserListModel = getItem(position);
        View row = LayoutInflater.from(getContext()).inflate(this.resourceId, parent, false);
        ImageView imageView = row.findViewById(PluginResUtils.getId("cxwl_list_photo"));
        TextView nameText = row.findViewById(PluginResUtils.getId("cxwl_list_name"));
        TextView valueText = row.findViewById(PluginResUtils.getId("cxwl_list_value"));
        imageView.setImageResource(cxFloatUserListModel.getPhoto());
        nameText.setText(cxFloatUserListModel.getName());
        valueText.setText(cxFloatUserListModel.getValue());
        return row;
    }
}
