/*
 * Builds a notice dialog once and then shows it repeatedly. The user must wait out a countdown and
 * tick an agree box before the start button works. The constructor wires the buttons and
 * callbacks. Each show resets the agree box and start button and restarts a CountdownTimer, whose
 * ticks update the timer label and keep the agree box unclickable until zero. cancelTimer stops
 * the timer and closes the dialog without reporting a cancel.
 */
package com.zallaro.student.ui.exam.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallaro.student.R;

public class NoticeCheckDialogHelper {

    /**
     * Read at every show, so a change takes effect on the next countdown.
     */
    int countdownSeconds = 5;

    Dialog dialog;

    CountdownTimer timer;

    ViewHolder viewHolder;

    public NoticeCheckDialogHelper(Context context, final Callback2 callback) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_exam_notice_check, null);
        viewHolder = new ViewHolder(dialogView);
        dialog = new AlertDialog.Builder(context, R.style.DialogStyle)
                .setView(viewHolder.rootView)
                .create();
        // Outside touches are ignored. The dismiss button goes through cancel(), so onCancel is
        // reported.
        dialog.setCanceledOnTouchOutside(false);
        viewHolder.dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Runs for the dismiss button and, since the dialog stays cancelable, for the back key.
        // Plain dismiss() does not trigger it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        viewHolder.startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The dialog stays open after onStart; the caller has to close it, e.g. with
                    // cancelTimer.
                    callback.onStart();
                }
            }
        });
    }

    /**
     * 取消定时器
     */
    public void cancelTimer() {
        // Closes with dismiss(), not cancel(), so onCancel is not reported.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        dismissDialog();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public NoticeCheckDialogHelper show(String title, String content) {
        viewHolder.titleTv.setText(title);
        viewHolder.contentTv.setText(content);
        dialog.show();
        // If the box was checked, this fires the holder's listener, which grays the start button.
        // The next two lines cover the case where it was already unchecked.
        viewHolder.agreeCb.setChecked(false);
        viewHolder.startBtn.setBackgroundResource(R.drawable.btn_gray);
        // Needs to come after the constructor's setOnClickListener, because attaching a click
        // listener makes a view clickable again.
        viewHolder.startBtn.setClickable(false);
        // Stops an earlier countdown so two timers never write to the same label.
        if (timer != null) {
            timer.cancel();
        }
        // With 5 seconds the timer runs 4999 ms and ticks every 500 ms. The first tick computes
        // (4999 + 1000) / 1000 = 5 and shows "5s", where a full 5000 would show 6. The label later
        // falls to 1, and onFinish sets "0s".
        timer = new CountdownTimer(countdownSeconds * 1000 - 1, 500);
        timer.start();
        return this;
    }

    static class ViewHolder {
        @BindView(R.id.timer_tv)
        TextView timerTv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.agree_cb)
        AppCompatCheckBox agreeCb;
        @BindView(R.id.dismiss_btn)
        Button dismissBtn;
        @BindView(R.id.start_btn)
        Button startBtn;

        View rootView;

        ViewHolder(View view) {
            rootView = view;
            ButterKnife.bind(this, view);
            // Lets long notice text scroll inside the TextView.
            contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());

            agreeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The start button's look and clickability follow the agree box.
                    startBtn.setBackgroundResource(isChecked ? R.drawable.btn_primary : R.drawable.btn_gray);
                    startBtn.setClickable(isChecked);
                }
            });
        }

        /**
         * The agree box accepts taps only once the count reaches 0. setChecked from code still
         * works while it is unclickable.
         */
        private void updateCountdown(long second) {
            timerTv.setText(second + "s");
            agreeCb.setClickable(second <= 0);
        }
    }

    class CountdownTimer extends CountDownTimer {

        CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            viewHolder.updateCountdown(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds the remaining time up to whole seconds, e.g. 3999 ms gives 4 and 499 ms gives
            // 1.
            viewHolder.updateCountdown((millisUntilFinished + 1000) / 1000);
        }
    }

    public interface Callback2 {
        void onCancel();

        void onStart();
    }
}
