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

/**
 * Adapter over the shared row list. Every call inflates a new row without reusing convertView,
 * hence the lint suppression.
 */
public class CxFloatUserListAdapter extends ArrayAdapter<CxFloatUserListModel> {
    private int resourceId;

    public CxFloatUserListAdapter(Context context, int i, List<CxFloatUserListModel> list) {
        super(context, i, list);
        this.resourceId = i;
    }

    @SuppressLint("ViewHolder")
    public View getView(int i, View view, ViewGroup viewGroup) {
        CxFloatUserListModel cxFloatUserListModel = (CxFloatUserListModel) getItem(i);
        // Inflates against the list with attachToRoot false, so the row gets its layout params
        // without being added twice.
        View inflate = LayoutInflater.from(getContext()).inflate(this.resourceId, viewGroup, false);
        ImageView imageView = (ImageView) inflate.findViewById(PluginResUtils.getId("cxwl_list_photo"));
        TextView textView = (TextView) inflate.findViewById(PluginResUtils.getId("cxwl_list_name"));
        TextView textView2 = (TextView) inflate.findViewById(PluginResUtils.getId("cxwl_list_value"));
        imageView.setImageResource(cxFloatUserListModel.getPhoto());
        textView.setText(cxFloatUserListModel.getName());
        textView2.setText(cxFloatUserListModel.getValue());
        return inflate;
    }
}
