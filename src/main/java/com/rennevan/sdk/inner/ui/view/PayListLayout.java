/*
 * Vertical list of payment options built by hand inside a LinearLayout. setData rebuilds the list
 * with one inflated row per PayItemData, each showing an icon loaded from its URL and a name. A
 * click on a row is forwarded with its index and data to the single registered listener.
 */
package com.rennevan.sdk.inner.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennevan.sdk.inner.bean.PayItemData;
import com.rennevan.sdk.inner.loader.ImageLoader;
import com.rennevan.sdk.inner.utils.PluginResUtils;

import java.util.List;

public class PayListLayout extends LinearLayout {
    private OnItemClickListener onItemClickListener;

    public PayListLayout(Context context) {
        super(context);
    }

    public PayListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<PayItemData> data) {
        // Old rows are cleared first, so a null or empty list leaves the layout empty.
        removeAllViews();
        if (data == null || data.isEmpty()) {
            return;
        } else {
            for (int i = 0; i < data.size(); i++) {
                // The loop index becomes the row's position; for example, the third item reports
                // position 2.
                addPayItem(data.get(i), i);
            }
        }
    }

    private void addPayItem(PayItemData data, final int position) {
        // The layout and view ids are looked up by name through PluginResUtils, not through
        // generated R constants.
        final View convertView = LayoutInflater.from(getContext()).inflate(
                PluginResUtils.getIdentifier("cxwl_listview_pay", "layout"), null);

        ImageView imageView = convertView.findViewById(PluginResUtils.getId("cxwl_iv_pay"));
        ImageLoader.with(getContext()).load(data.getIconUrl()).skipCache(false).into(imageView);

        TextView textView = convertView.findViewById(PluginResUtils.getId("cxwl_tv_pay_name"));
        textView.setText(data.getPayName());

        addView(convertView);

        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after setData;
                // with none set, clicks do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(convertView, position, data);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, PayItemData data);
    }
}
