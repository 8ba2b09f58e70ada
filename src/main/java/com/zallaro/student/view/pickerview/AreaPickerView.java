/*
 * Builds a bottom dialog in code: a button bar above a row of three equal-width NumberPickers.
 * setPicker, setCyclic and setSelectOptions only store state and raise the changed flag, and
 * show() then fills the wheels top down through refreshWheel. A user scroll stores the new index
 * in selected, then resets and refills each lower level. The selected array is the state shared by
 * the wheels, the refresh code and the confirm button.
 */
package com.zallaro.student.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zallaro.student.view.pickerview.listener.OnDismissListener;

import java.util.List;

/**
 * A bottom dialog with up to three linked wheels (for example province, city, district) and
 * cancel/confirm buttons. The second level lists hold one list per first-level item, the third
 * level one list per second-level item. Items show as String.valueOf(item). A level whose lists
 * are not given is hidden; a level with no items for the current choice shows blank and reports
 * index 0. Confirm reports the three indexes and closes the dialog.
 */
public class AreaPickerView<T> {

    public interface AreaSelectedListener {
        void onAreaSelected(int firstIndex, int secondIndex, int thirdIndex);
    }

    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final boolean[] cyclic = new boolean[3];
    /**
     * Holds the chosen index per level. Confirm reports it, and itemsOf uses it to look up the
     * lower levels' lists.
     */
    private final int[] selected = new int[3];
    private List<T> firstItems;
    private List<? extends List<T>> secondItems;
    private List<? extends List<? extends List<T>>> thirdItems;
    /**
     * When false, itemsOf ignores the first two selections and reads index 0 at each level.
     */
    private boolean linkage = true;
    /**
     * Raised by every data, cyclic or selection change so that show() rebuilds the wheels;
     * initPicker clears it.
     */
    private boolean changed = true;
    private AreaSelectedListener areaSelectedListener;
    private OnDismissListener onDismissListener;

    public AreaPickerView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2.0, 16 dp becomes 32 px of padding around each button.
        int pad = Math.round(16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消", pad);
        TextView confirm = button(context, "确定", pad);
        bar.addView(cancel);
        // A zero-width spacer with weight 1 takes the leftover width, pushing cancel left and
        // confirm right.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            wheels[i] = new NumberPicker(context);
            // Blocking descendant focus keeps the picker's text field from taking focus, so a
            // wheel cannot be edited by typing.
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker reports user scrolls here but not setValue calls, so refreshing a wheel
            // in refreshWheel does not trigger this again.
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[level] = newVal;
                    // a new choice restarts the levels below it at their first item
                    for (int below = level + 1; below < 3; below++) {
                        // Level 1 is zeroed and refilled before level 2, so level 2's list is read
                        // with the new second index 0. Example: with first items [A, B], choosing
                        // B fills level 1 from secondItems.get(1) and level 2 from
                        // thirdItems.get(1).get(0).
                        selected[below] = 0;
                        refreshWheel(below);
                    }
                }
            });
            // Width 0 with weight 1 gives each shown wheel an equal share, and a GONE wheel leaves
            // its share to the others.
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // No title, a transparent window background, bottom gravity and full width make the dialog
        // sit as a sheet at the bottom of the screen.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Runs however the dialog closes: cancel, confirm, a touch outside or dismiss().
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) onDismissListener.onDismiss(AreaPickerView.this);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden or empty levels report 0, since refreshWheel zeroes their index.
                if (areaSelectedListener != null) {
                    areaSelectedListener.onAreaSelected(selected[0], selected[1], selected[2]);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * linkage false makes the lower levels always read the lists of the first item.
     */
    public void setPicker(List<T> firstItems, List<? extends List<T>> secondItems,
                          List<? extends List<? extends List<T>>> thirdItems, boolean linkage) {
        this.firstItems = firstItems;
        this.secondItems = secondItems;
        this.thirdItems = thirdItems;
        this.linkage = linkage;
        // Nothing is redrawn here; the wheels change on the next show() or initPicker().
        changed = true;
    }

    /**
     * A single wheel of items.
     */
    public void setData(List<T> items) {
        // Null second and third lists make refreshWheel hide those two wheels.
        setPicker(items, null, null, true);
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean first, boolean second, boolean third) {
        cyclic[0] = first;
        cyclic[1] = second;
        cyclic[2] = third;
        changed = true;
    }

    public void setSelectOptions(int first, int second, int third) {
        // Indexes past a level's list are reset to 0 when that wheel is filled.
        selected[0] = first;
        selected[1] = second;
        selected[2] = third;
        changed = true;
    }

    public void setOnAreaSelectedListener(AreaSelectedListener listener) {
        areaSelectedListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    /**
     * Fills the wheels from the data and selection set so far. show() does this too when needed.
     */
    public void initPicker() {
        // Top down, because each lower level's list depends on the selections above it.
        for (int level = 0; level < 3; level++) refreshWheel(level);
        changed = false;
    }

    public void show() {
        // Skipping the rebuild when nothing changed lets a reopened picker keep the user's last
        // choices.
        if (changed) initPicker();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Closes the dialog and drops the listeners, for when the owner goes away.
     */
    public void release() {
        dialog.dismiss();
        areaSelectedListener = null;
        onDismissListener = null;
    }

    /**
     * Example with linkage: selected {1, 2, x} gives level 2 the list thirdItems.get(1).get(2). A
     * first or second index past the end of its list yields null.
     */
    private List<?> itemsOf(int level) {
        int first = linkage ? selected[0] : 0;
        int second = linkage ? selected[1] : 0;
        switch (level) {
            case 0:
                return firstItems;
            case 1:
                return at(secondItems, first);
            default:
                return at(at(thirdItems, first), second);
        }
    }

    private void refreshWheel(int level) {
        NumberPicker wheel = wheels[level];
        // A level whose whole data set is null is taken out of the row.
        if (level > 0 && (level == 1 ? secondItems : thirdItems) == null) {
            selected[level] = 0;
            wheel.setVisibility(View.GONE);
            return;
        }
        List<?> items = itemsOf(level);
        // A level that has data but no list for the current choice keeps its space and shows
        // blank.
        if (items == null || items.isEmpty()) {
            selected[level] = 0;
            wheel.setVisibility(View.INVISIBLE);
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(items.get(i));
        // Brings a stale index from an earlier list or from setSelectOptions back into range:
        // index 5 on a 3-item list becomes 0.
        if (selected[level] >= names.length) selected[level] = 0;
        wheel.setVisibility(View.VISIBLE);
        // Old labels are cleared before the range changes, so the range is never set while a label
        // array of another length is in place.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(selected[level]);
        wheel.setWrapSelectorWheel(cyclic[level]);
    }

    /**
     * Returns null for a null list or an index past its end, so nested lookups can chain without
     * checks.
     */
    private static <E> E at(List<? extends E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private static TextView button(Context context, String text, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xFF333333);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }
}
