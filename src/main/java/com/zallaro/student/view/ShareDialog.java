/*
 * A bottom sheet of share targets laid out in a grid. Callers set the ShareModel and optionally a
 * listener before showing. A tap closes the dialog, shows a toast, tells the listener the position
 * and passes that position with the stored model to ShareHelper. The cancel button only dismisses.
 */
package com.zallaro.student.view;

import android.app.Dialog;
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
import android.widget.Toast;

import com.zallaro.student.R;
import com.zallaro.student.bean.main.ShareModel;
import com.zallaro.student.ui.main.adapter.ShareAdapter;
import com.zallaro.student.utils.helper.ShareHelper;

/**
 * 分享
 */
public class ShareDialog extends Dialog {

    private Context context;
    public OnShareItemListener listener;

    private ShareModel shareModel;

    /**
     * Sets both model and listener, while setShareModel changes only the model and keeps the
     * listener.
     */
    public void setShareData(ShareModel shareModel, OnShareItemListener listener){
        this.shareModel = shareModel;
        this.listener = listener;
    }
    public ShareDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Order matters: setCanceledOnTouchOutside(true) after this also makes the dialog
        // cancelable again, so back and outside taps both close it.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        GridView gridView = (GridView) findViewById(R.id.share_gridview);
        TextView cancel = (TextView) findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        gridView.setAdapter(new ShareAdapter(context));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same position goes unchanged to the listener and to share, so the
                // ShareAdapter order must match the indices share expects.
                ShareDialog.this.dismiss();
                Toast.makeText(context, context.getString(R.string.share_loading), Toast.LENGTH_LONG).show();
                if (listener!=null) listener.onItemSelected(position);
                // Uses the model most recently set through setShareData or setShareModel.
                ShareHelper.getInstance(context).share(position,shareModel);
            }
        });

        Window window = getWindow();
        if (window!=null){
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Full width and content height, anchored to the bottom edge and animated with
            // dialogAnim.
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogAnim);
        }
    }



    public interface OnShareItemListener {
        void onItemSelected(int position);
    }
}
