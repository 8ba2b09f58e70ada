/*
 * Builds a full-width share sheet anchored to the bottom of the screen, with the dialogAnim window
 * animation, whose grid cells come from ShareListAdapter. The cancel button only dismisses; a grid
 * tap dismisses and then passes the cell's position to the listener given to setListener.
 */
package com.zallaro.student.ui.exam.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.ui.exam.adapter.ShareListAdapter;
import com.zallaro.student.view.ShareMenu;

/**
 * Share sheet of an exam application: the items of ShareListAdapter, each tap reported to the
 * listener by position. Unlike the general share dialog it shares nothing itself.
 */
public class ShareDialog extends com.zallaro.student.view.ShareDialog {

    /**
     * Null until setListener is called; until then grid taps only dismiss the sheet.
     */
    private ShareMenu.OnShareItemListener itemListener;

    public ShareDialog(Context context) {
        super(context);
    }

    public void setListener(ShareMenu.OnShareItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);
        GridView gridView = (GridView) findViewById(R.id.share_gridview);
        TextView cancel = (TextView) findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        gridView.setAdapter(new ShareListAdapter(getContext()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first means the sheet is already closing when the listener acts on
                // the position.
                dismiss();
                if (itemListener != null) itemListener.onItemSelected(position);
            }
        });
        Window window = getWindow();
        // getWindow can return null, and then the full-width, bottom-gravity sizing is skipped.
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogAnim);
        }
    }
}
