/*
 * Lists staff members in a ListView with photo, name, district line and a phone field. When the
 * phone field is tapped, the number is handed to an OnPhoneClickListener supplied by the caller.
 * The list and listener are fixed at construction, and rows are reused through a StaffViewHolder
 * kept in each row's tag.
 */
package com.zallaro.student.ui.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.group.Staff;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.List;

public class StaffAdapter extends BaseAdapter {
    private List<Staff> staffList;
    private Context context;
    OnPhoneClickListener listener;

    public StaffAdapter(Context context, List<Staff> staffList, OnPhoneClickListener listener) {
        this.staffList = staffList;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Receives the mobile number of the row whose phone field was tapped.
     */
    public interface OnPhoneClickListener {
        public void onPhoneClick(String phone);
    }

    @Override
    public int getCount() {
        return staffList == null ? 0 : staffList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StaffViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_group_join_staff, null);
            holder = new StaffViewHolder();
            holder.lineView = convertView.findViewById(R.id.line_iv);
            holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.staff_icon_sdv);
            holder.nameView = (TextView) convertView.findViewById(R.id.staff_name_tv);
            holder.responsibleView = (TextView) convertView.findViewById(R.id.staff_responsible_tv);
            holder.phoneView = (TextView) convertView.findViewById(R.id.group_unjoined_join_staff_phone_tv);
            // Each inflated row gets one listener, which reads the number from the phone view's
            // tag at click time. A reused row therefore reports the staff member it now shows.
            // With a null listener the tap does nothing.
            holder.phoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null)
                    	listener.onPhoneClick((String)view.getTag());
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (StaffViewHolder) convertView.getTag();
        }
        // The tag is rewritten on every bind, which keeps the listener above pointing at the
        // current row's number.
        holder.phoneView.setTag(staffList.get(position).getMobile());
        holder.staff = staffList.get(position);
        // The divider is hidden only on the last row. With 3 staff members, positions 0 and 1 show
        // it and position 2 hides it.
        holder.lineView.setVisibility(position == staffList.size() - 1 ? View.GONE : View.VISIBLE);
        holder.nameView.setText(holder.staff.getName());
        // The staff member's district is filled into a format resource.
        holder.responsibleView.setText(String.format(context.getString(R.string.group_unjoined_join_staff_responsible), holder.staff.getDistrict()));
        ImageUtils.loadImage(holder.icon, holder.staff.getPhoto(), DensityUtils.dp2px(context, 60), DensityUtils.dp2px(context, 60), R.drawable.user_defoult_logo);
        return convertView;
    }

    /**
     * Cached views of one staff row, plus the staff member bound to it.
     */
    class StaffViewHolder {
        SimpleDraweeView icon;
        TextView nameView;
        TextView responsibleView;
        TextView phoneView;
        View lineView;
        Staff staff;
    }
}
