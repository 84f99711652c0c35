/*
 * Feeds a ListView with one row per cached LoginInfo: a name label and a delete icon. Tapping a
 * row passes its entry to UserListCallback.selectItem; the adapter keeps no selection state of its
 * own. The Dialog serves only as the Context for inflating rows.
 */
package com.rennevan.sdk.inner.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennevan.sdk.inner.bean.LoginInfo;
import com.rennevan.sdk.inner.utils.PluginResUtils;

import java.util.List;

/**
 * Rows of the cached account picker. The list is the caller's own: a delete removes the entry
 * from it and refreshes the rows before removeItem is called, so the caller sees the new size.
 */
public class CxUserListAdapter extends BaseAdapter {
    private final Dialog mDialog;
    private final List<LoginInfo> mList;
    private final UserListCallback mCallback;

    public CxUserListAdapter(Dialog dialog, List<LoginInfo> list, UserListCallback callback) {
        this.mDialog = dialog;
        this.mList = list;
        this.mCallback = callback;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so after a delete the ids of the rows below shift by one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the ListView offers one; both click listeners are set
        // again on every call, so a reused row never reports the entry it showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(mDialog.getContext()).inflate(PluginResUtils.getLayout("cxwl_item_user_list"), parent, false);
        }
        final LoginInfo info = mList.get(position);
        TextView cxwl_tv_name = convertView.findViewById(PluginResUtils.getId("cxwl_tv_user_name"));
        ImageView cxwl_iv_delete = convertView.findViewById(PluginResUtils.getId("cxwl_iv_user_delete"));
        // Phone accounts are shown by their phone number.
        cxwl_tv_name.setText(LoginInfo.LOGIN_TYPE_PHONE.equals(info.getType()) ? info.getPhone() : info.getUserName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.selectItem(info);
            }
        });
        cxwl_iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginInfo does not override equals, so this removes this very instance, not
                // another entry with the same uid.
                mList.remove(info);
                notifyDataSetChanged();
                // The adapter does not touch storage; removing the account anywhere else is up to
                // the callback.
                mCallback.removeItem(info);
            }
        });
        return convertView;
    }

    public interface UserListCallback {
        void selectItem(LoginInfo loginInfo);

        void removeItem(LoginInfo loginInfo);
    }
}
