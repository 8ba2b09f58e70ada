/*
 * Shows a fixed three-row list for a share dialog, pairing each label in shareLabels with the icon
 * at the same index in shareIcons. The row count comes from the label array. getView inflates a
 * dialog_share_item row once for each view it does not get back for reuse, and caches that row's
 * image and text views in a ShareItemHolder tag.
 */
package com.zallaro.student.ui.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.student.R;

public class ShareListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * Parallel to shareIcons: index i of both arrays describes row i, so the two arrays must keep
     * the same length and order.
     */
    public static final String[] shareLabels = new String[]{"准考证分享微信", "准考证分享QQ", "考级简章查看"};

    public static final int[] shareIcons = new int[]{R.drawable.share_wx, R.drawable.share_qq, R.drawable.outline_share_btn};

    public ShareListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return shareLabels.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup parent) {
        ShareItemHolder holder;
        // Only a fresh row is inflated and has its children looked up; a reused view already
        // carries its holder in its tag.
        if (v == null) {
            v = this.inflater.inflate(R.layout.dialog_share_item, null);
            holder = new ShareItemHolder();
            holder.logo = (ImageView) v.findViewById(R.id.logo);
            holder.label = (TextView) v.findViewById(R.id.text);
            v.setTag(holder);
        } else {
            holder = (ShareItemHolder) v.getTag();
        }
        holder.logo.setImageResource(shareIcons[i]);
        holder.label.setText(shareLabels[i]);
        return v;
    }

    static class ShareItemHolder {
        public ImageView logo;
        public TextView label;
    }
}
