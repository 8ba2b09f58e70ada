/*
 * Edits one student field. The arguments give the field type, starting text, toolbar title and
 * hint, and the save menu item sends the text to StudentInfoPresenter once its trimmed form is
 * non-empty. initData asks the presenter for limits on the field type, and the presenter applies
 * them through applyInputLimits. A successful save comes back through onFieldSaved. Because that
 * callback can arrive while the fragment is not resumed, the result is held in resultBundle with
 * pendingResult set, and onResume then delivers it and pops the fragment.
 */
package com.zallaro.student.ui.personal.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.ui.personal.account.StudentInfoPresenter;
import com.zallaro.student.ui.personal.contract.PersonalPageContract;
import com.zallaro.student.utils.ToastUtils;

public class EditUserFragment extends BasePresenterFragment<StudentInfoPresenter> implements View.OnClickListener, PersonalPageContract.View2 {

    Toolbar toolbar;
    EditText editText;
    ImageView clearEdit;
    /**
     * onResume clears the flag before delivering, so a held result is delivered only once.
     */
    private boolean pendingResult;//是否有待处理的
    private Bundle resultBundle;
    /**
     * Field selector sent to the presenter; 1 forces numeric input, and 0 is refused on save.
     */
    private int editType;
    private String title;
    private String hint;
    private String initialValue;

    public static EditUserFragment newInstance(int editType, String initialValue, String title, String hint) {
        Bundle args = new Bundle();
        args.putInt("type", editType);
        args.putString("editValue", initialValue);
        args.putString("title", title);
        args.putString("hint", hint);
        EditUserFragment fragment = new EditUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments that newInstance sets; type falls back to 0 when absent.
        editType = getArguments().getInt("type", 0);
        initialValue = getArguments().getString("editValue");
        title = getArguments().getString("title");
        hint = getArguments().getString("hint");
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_user;
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar, title);
        clearEdit = (ImageView) rootView.findViewById(R.id.clear);
        clearEdit.setOnClickListener(this);
        editText = (EditText) rootView.findViewById(R.id.edit);
        // Starts hidden; the watcher shows it only while the trimmed text is non-empty, so input
        // made only of spaces keeps it hidden.
        clearEdit.setVisibility(View.INVISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    clearEdit.setVisibility(View.VISIBLE);
                } else {
                    clearEdit.setVisibility(View.INVISIBLE);
                }
            }
        });
        editText.setHint(hint);
        if (editType == 1) {//只能输入数字
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // The text is added after the watcher is attached, so prefilled text also runs
        // afterTextChanged and shows the clear button.
        if (!TextUtils.isEmpty(initialValue)) {
            editText.append(initialValue);
        }
    }

    @Override
    protected void initData() {
        showSoftInput(editText);
        // Runs after the input type set in initListener, so the limits it applies can override
        // that type or add a length filter.
        presenter.loadInputLimits(editType);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_save:
                // Text made only of whitespace is ignored without a message; the item is consumed
                // either way, while the untrimmed text is what gets saved.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    hideSoftInput();
                    // 0 is the fallback when no type argument was given, so saving is refused with
                    // a toast.
                    if (editType == 0) {
                        ToastUtils.showToast("数据异常");
                    } else {
                        presenter.saveStudentField(editType, editText.getText().toString());
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onFieldSaved(Bundle result) {
        // The result can arrive while the fragment is not resumed. It is then held and delivered
        // in onResume, so setFragmentResult and pop only run while resumed.
        resultBundle = result;
        if (isResumed()) {
            setFragmentResult(Activity.RESULT_OK, result);
            pop();
        } else {
            pendingResult = true;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (pendingResult) {
            pendingResult = false;
            // pop still happens when the flag is set without a bundle.
            if (resultBundle != null) {
                setFragmentResult(Activity.RESULT_OK, resultBundle);
            }
            pop();
        }
    }

    @Override
    public void applyInputLimits(boolean isNumberPassword, int maxLength) {
        // Passing false keeps the current input type, including the numeric type already set for
        // editType 1.
        if (isNumberPassword) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (maxLength > 0) {
            // setFilters replaces any existing filters; a maxLength of 0 or less leaves them
            // unchanged.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear:
                // Clearing the text runs afterTextChanged, which hides the clear button again.
                editText.setText("");
                break;
        }
    }
}
