package com.zallaro.student.ui.exam.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.EditText;

import com.zallaro.student.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker for the exam forms. It opens on the date already in the field (today when empty or
 * unreadable) and writes the picked date back into the EditText: type 1 as "yyyy.MM.dd", type 2
 * as "yyyy.MM", and showDialog (a year and month of birth) as "yyyy.MM.", the form the submit
 * presenters parse.
 */
public class DatePickerHelper {

    private Context context;
    private String currentValue;

    public DatePickerHelper(Context context, String currentValue) {
        this.context = context;
        this.currentValue = currentValue;
    }

    public void showDialog(EditText editText) {
        showDialogWithType(editText, 0);
    }

    public void showDialogWithType(final EditText editText, final int type) {
        final String pattern = type == 2 ? "yyyy.MM" : type == 1 ? "yyyy.MM.dd" : "yyyy.MM.";
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(currentValue)) {
            Date date = DateUtils.parseSafely(currentValue, pattern);
            if (date != null) {
                calendar.setTime(date);
            }
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                editText.setText(DateUtils.formatDate(picked.getTime(), pattern));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
