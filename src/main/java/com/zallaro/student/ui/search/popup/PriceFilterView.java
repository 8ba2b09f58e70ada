/*
 * Price filter panel with four mutually exclusive preset range checkboxes and a pair of low/high
 * inputs. Pressing the confirm button posts the choice as a FilterEvent on the default EventBus.
 * The constructor inflates the layout, pre-fills the inputs, pre-checks a preset, binds the focus
 * and check listeners, and finally measures the panel so getBottomL can report its natural height.
 * Checking a preset clears and locks the inputs, while focusing an input unchecks every preset.
 * The inputs stay non-focusable until tapped, so the soft keyboard stays closed when the panel
 * first appears.
 */
package com.zallaro.student.ui.search.popup;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.course.FilterEvent;
import com.zallaro.student.utils.ToastUtils;

/**
 * @Description: 价格筛选控件
 * 注：每次调用这个类，应该重新new一次，以保证构造中绑定监听，能被重新注册
 */
public class PriceFilterView extends LinearLayout {
    private CheckBox under1000Box;
    private CheckBox range1000To2000Box;
    private CheckBox range2000To3000Box;
    private CheckBox above3000Box;
    private EditText lowPriceInput;
    private EditText highPriceInput;


    private ScrollView scrollView;
    /**
     * Taken from the Activity at construction and used for every keyboard show and hide.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Natural height of the panel, measured once at the end of setupViews.
     */
    private int viewHeight;

    public PriceFilterView(Context context, String type, String lowPrice, String hightPrice) {
        super(context);
        // context must be an Activity, otherwise the cast throws ClassCastException.
        inputMethodManager = (InputMethodManager) ((Activity) context).getSystemService(context.INPUT_METHOD_SERVICE);
        setupViews(context, type, lowPrice, hightPrice);

    }

    private void setupViews(final Context context, final String type, String lowPrice, String hightPrice) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter_price, this);
        lowPriceInput = (EditText) view.findViewById(R.id.edit_price_low);
        highPriceInput = (EditText) view.findViewById(R.id.edit_price_hight);
        scrollView = (ScrollView) view.findViewById(R.id.my_scroollview);
        under1000Box = (CheckBox) view.findViewById(R.id.price_1);
        range1000To2000Box = (CheckBox) view.findViewById(R.id.price_2);
        range2000To3000Box = (CheckBox) view.findViewById(R.id.price_3);
        above3000Box = (CheckBox) view.findViewById(R.id.price_4);

        // The inputs are pre-filled only when both bounds are non-empty, with the smaller number
        // in the low field. For example, lowPrice "3000" and hightPrice "500" give low 500 and
        // high 3000. Values that do not parse as numbers throw NumberFormatException.
        if (lowPrice != null && hightPrice != null) {
            if (!lowPrice.isEmpty() && !hightPrice.isEmpty()) {
                if (Double.parseDouble(lowPrice) < Double.parseDouble(hightPrice)) {
                    lowPriceInput.append(lowPrice);
                    highPriceInput.append(hightPrice);
                } else {
                    lowPriceInput.append(hightPrice);
                    highPriceInput.append(lowPrice);
                }
            }
        }
        // type must equal one of the four preset labels exactly; any other value checks nothing.
        if (type != null) {
            if (type.equals("1000以下")) {
                under1000Box.setChecked(true);
            } else if (type.equals("1000-2000")) {
                range1000To2000Box.setChecked(true);
            } else if (type.equals("2000-3000")) {
                range2000To3000Box.setChecked(true);
            } else if (type.equals("3000以上")) {
                above3000Box.setChecked(true);
            }
        }
        // Listeners are bound after the pre-fill and pre-check, so the preset check does not
        // trigger the handler that empties the inputs; both can start filled.
        bindFocusListeners();
        bindCheckListeners();
        Button sureBtn = (Button) view.findViewById(R.id.sure_btn);
        sureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch order sets precedence. With nothing chosen, an empty FilterEvent is
                // posted. A checked preset posts its own label text and ignores any typed values.
                // When both inputs are filled, the two trimmed strings are posted. A single filled
                // input shows a hint toast and posts nothing.
                if (lowPriceInput.getText().toString().trim().isEmpty() && highPriceInput.getText().toString().trim().isEmpty()
                        && !under1000Box.isChecked() && !range1000To2000Box.isChecked() && !range2000To3000Box.isChecked()
                        && !above3000Box.isChecked()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FilterEvent());
                } else if (under1000Box.isChecked()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FilterEvent(under1000Box.getText().toString()));
                } else if (range1000To2000Box.isChecked()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FilterEvent(range1000To2000Box.getText().toString()));
                } else if (range2000To3000Box.isChecked()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FilterEvent(range2000To3000Box.getText().toString()));
                } else if (above3000Box.isChecked()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FilterEvent(above3000Box.getText().toString()));
                } else if (!lowPriceInput.getText().toString().trim().isEmpty() && !highPriceInput.getText().toString().trim().isEmpty()) {
                    if (!lowPriceInput.getText().toString().trim().isEmpty() && !highPriceInput.getText().toString().trim().isEmpty()) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FilterEvent(lowPriceInput.getText().toString().trim(),
                                highPriceInput.getText().toString().trim()));
                    }
                } else {
                    ToastUtils.showToast(context.getString(R.string.search_filter_hine));
                }
            }
        });
        // measure(0, 0) passes UNSPECIFIED specs, so the result is the layout's natural height,
        // taken before the view is attached.
        view.measure(0, 0);
        this.viewHeight = view.getMeasuredHeight();
    }

/*
 * 弹出软件盘
 */

    private void showKeyboard(final EditText editText) {
        // SHOW_FORCED asks the input method to stay open until it is explicitly hidden.
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /*
     * 隐藏软件盘
     */
    private void hideKeyboard(final EditText editText) {
        // With flags 0 this call also hides a keyboard that was opened with SHOW_FORCED, which
        // HIDE_NOT_ALWAYS would not do.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void bindFocusListeners() {
        // The inputs start non-focusable, so they cannot take focus or raise the keyboard until
        // the click listeners below enable them.
        lowPriceInput.setFocusable(false);
        highPriceInput.setFocusable(false);

        // Gaining focus unchecks every preset, so the typed bounds are what gets submitted. Those
        // setChecked(false) calls reach the check listeners with false, where they do nothing, so
        // the input text survives. Losing focus hides the keyboard.
        lowPriceInput.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    under1000Box.setChecked(false);
                    range1000To2000Box.setChecked(false);
                    range2000To3000Box.setChecked(false);
                    above3000Box.setChecked(false);
                    showKeyboard(lowPriceInput);
                } else {
                    hideKeyboard(lowPriceInput);
                }
            }
        });
        highPriceInput.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    under1000Box.setChecked(false);
                    range1000To2000Box.setChecked(false);
                    range2000To3000Box.setChecked(false);
                    above3000Box.setChecked(false);
                    showKeyboard(highPriceInput);
                } else {
                    hideKeyboard(highPriceInput);
                }

            }
        });

        // A tap on the still non-focusable field arrives as a click. Enabling focus and requesting
        // it then fires the focus listener, which clears the presets and shows the keyboard.
        lowPriceInput.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lowPriceInput.setFocusable(true);
                lowPriceInput.setFocusableInTouchMode(true);
                lowPriceInput.requestFocus();
                lowPriceInput.findFocus();
            }
        });

        highPriceInput.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                highPriceInput.setFocusable(true);
                highPriceInput.setFocusableInTouchMode(true);
                highPriceInput.requestFocus();
                highPriceInput.findFocus();
            }
        });

        // Any IME action hides the keyboard; returning false leaves the action's default handling
        // in place.
        highPriceInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideKeyboard(highPriceInput);
                return false;
            }
        });
        lowPriceInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideKeyboard(lowPriceInput);
                return false;
            }
        });
    }


    /**
     * Each handler acts only when its box becomes checked: it unchecks the other three boxes, then
     * empties and locks both inputs. Those unchecks arrive as isChecked false and do nothing, so
     * the handlers never recurse.
     */
    private void bindCheckListeners() {
        under1000Box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    range1000To2000Box.setChecked(false);
                    range2000To3000Box.setChecked(false);
                    above3000Box.setChecked(false);
                    lowPriceInput.setFocusable(false);
                    lowPriceInput.setText("");
                    highPriceInput.setFocusable(false);
                    highPriceInput.setText("");
                }
            }
        });

        range1000To2000Box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    under1000Box.setChecked(false);
                    range2000To3000Box.setChecked(false);
                    above3000Box.setChecked(false);
                    lowPriceInput.setFocusable(false);
                    lowPriceInput.setText("");
                    highPriceInput.setFocusable(false);
                    highPriceInput.setText("");
                }
            }
        });

        range2000To3000Box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    range1000To2000Box.setChecked(false);
                    under1000Box.setChecked(false);
                    above3000Box.setChecked(false);
                    lowPriceInput.setFocusable(false);
                    lowPriceInput.setText("");
                    highPriceInput.setFocusable(false);
                    highPriceInput.setText("");
                }
            }
        });

        above3000Box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    range1000To2000Box.setChecked(false);
                    range2000To3000Box.setChecked(false);
                    under1000Box.setChecked(false);
                    lowPriceInput.setFocusable(false);
                    lowPriceInput.setText("");
                    highPriceInput.setFocusable(false);
                    highPriceInput.setText("");
                }
            }
        });

    }

    /**
     * Returns the natural panel height from construction, not a live layout bound; PricePopWindow
     * adds 25 dp to it for its dismiss threshold.
     */
    public int getBottomL() {
        return viewHeight;
    }
}
