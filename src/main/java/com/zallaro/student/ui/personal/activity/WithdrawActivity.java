/*
 * Runs a withdrawal form: the user enters an amount, picks a bank, types the card holder and card
 * number, and submits a request. The balance arrives as the "amount" string extra and serves both
 * as the amount hint and as the upper bound in validateInput. On start, the screen loads the
 * withdrawal notice text behind a placeholder. The bank list is fetched only when the bank field
 * is tapped, taken from memory, then from a preference cache, then from the network.
 * submitWithdraw runs only after validateInput passes, and it reads the bank chosen in
 * showBankPicker through selectedBankIndex.
 */
package com.zallaro.student.ui.personal.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.main.Msg;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.bean.personal.BankInfo;
import com.zallaro.student.bean.personal.WithdrawConfig;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.personal.adapter.BankAdapter;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.loading.PlaceholderHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

/**
 * 提现
 */
public class WithdrawActivity extends BasePresenterActivity<Presenter> implements BaseView {


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.bank_name_tv)
    TextView mBankName;

    /**
     * Filled from the preference cache or from loadBankList; the cache is written only after a
     * non-empty network result.
     */
    private List<BankInfo> bankList;
    /**
     * Available balance as text, parsed as the upper bound in validateInput; null when the extra
     * is absent.
     */
    private String amount;

    private PlaceholderHelper statusHelper;

    @BindView(R.id.cash)
    EditText mCash;
    @BindView(R.id.username)
    EditText mUserName;
    @BindView(R.id.cardNum)
    EditText mCardNum;
    @BindView(R.id.commit_btn)
    Button mCommit;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_config)
    TextView mConfig;


    @BindView(R.id.cardname_ll)
    LinearLayout cardNameLl;

    /**
     * -1 means no bank is chosen. validateInput rejects the form in that state, and submitWithdraw
     * uses the value as an index into bankList.
     */
    private int selectedBankIndex = -1;

    @OnClick({R.id.bank_name_tv, R.id.commit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bank_name_tv:
                // The lookup tries the in-memory list, then the JSON cached under "banklist", then
                // a network load. The picker opens from the first source that has entries.
                if (bankList != null && bankList.size() > 0) {
                    showBankPicker();
                } else {
                    //查询本地的缓存
                    String cache = PreferenceUtils.getString(WithdrawActivity.this, "banklist");
                    Type type = new TypeToken<ArrayList<BankInfo>>() {
                    }.getType();
                    // Gson rebuilds the BankInfo list from the cached JSON using the TypeToken's
                    // generic type; a result with no entries falls through to loadBankList.
                    bankList = new Gson().fromJson(cache, type);
                    if (bankList != null && bankList.size() > 0) {
                        showBankPicker();
                    } else {
                        loadBankList();
                    }
                }
                break;
            case R.id.commit_btn:
                // Nothing is sent unless every check passes; each failed check shows its own
                // toast.
                if (validateInput()) {
                    submitWithdraw();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }


    @Override
    protected void initData() {
        setToolBar(toolbar, R.string.balance_present);
        statusHelper = new PlaceholderHelper(layout);
        // Without an intent, the screen closes and shows an error toast. Otherwise the hint and
        // card watcher are set up before the config request starts.
        if (getIntent() != null) {
            amount = getIntent().getStringExtra("amount");
            initCardNumberInput();
            loadWithdrawConfig();
        } else {
            finish();
            ToastUtils.showToast("数据异常");
        }

    }


    /**
     * Sets the amount hint and attaches a watcher that regroups the card number into blocks of
     * four digits separated by spaces as the user types or deletes.
     */
    private void initCardNumberInput() {
        mCash.setHint("本次可提现" + amount + "元");
        mCardNum.addTextChangedListener(new TextWatcher() {
            // Length before the edit, compared with newLength to tell whether the text actually
            // changed length.
            int lastLength = 0;
            int newLength = 0;
            // Set in onTextChanged when a reformat is due. It also stops recursion: setText inside
            // afterTextChanged re-enters the watcher while this is still true, onTextChanged then
            // flips it to false, and the nested afterTextChanged does nothing.
            boolean formatPending = false;
            int cursorPosition = 0;
            private char[] formattedChars;
            // Holds the full new text for one edit; emptied in beforeTextChanged and refilled in
            // onTextChanged.
            private StringBuffer digitBuffer = new StringBuffer();
            // Number of spaces before the edit, used to move the cursor past any spaces the
            // reformat adds.
            int spaceCount = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastLength = s.length();
                if (digitBuffer.length() > 0)
                    digitBuffer.delete(0, digitBuffer.length());
                spaceCount = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        spaceCount++;
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                newLength = s.length();
                digitBuffer.append(s.toString());
                // A reformat is due only when the length changed and the new text is longer than 3
                // characters. Example: typing a fifth digit after "1234" gives length 5 against 4,
                // so formatPending becomes true.
                if (newLength != lastLength && newLength > 3 && formatPending == false) {
                    formatPending = true;
                } else
                    formatPending = false;
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (formatPending) {
                    cursorPosition = mCardNum.getSelectionEnd();

                    // Strips every space first, so grouping starts from bare digits.
                    int i = 0;
                    while (i < digitBuffer.length()) {
                        if (digitBuffer.charAt(i) == ' ')
                            digitBuffer.deleteCharAt(i);
                        else
                            i++;
                    }
                    int spaceIndex = 0;
                    for (i = 0; i < digitBuffer.length(); i++) {
                        // Each insert lengthens the buffer during the loop, so these indexes are
                        // positions in the spaced text, giving a space after every four digits.
                        // Example: 19 digits become "dddd dddd dddd dddd ddd", 23 characters with
                        // spaces at 4, 9, 14 and 19.
                        if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
                            digitBuffer.insert(i, ' ');
                            spaceIndex++;
                        }
                    }
                    // Example: "1234" plus a typed "5" had no spaces before and has one after, so
                    // a cursor at 5 moves to 6, just after "1234 5".
                    if (spaceIndex > spaceCount)
                        cursorPosition += (spaceIndex - spaceCount);
                    formattedChars = new char[digitBuffer.length()];
                    digitBuffer.getChars(0, digitBuffer.length(), formattedChars, 0);
                    String formattedString = digitBuffer.toString();
                    // Clamp example: deleting the 5 from "1234 5" leaves "1234 ", which regroups
                    // to "1234", so a cursor at 5 is pulled back to 4.
                    if (cursorPosition > formattedString.length())
                        cursorPosition = formattedString.length();
                    else if (cursorPosition < 0)
                        cursorPosition = 0;
                    // This setText re-enters the watcher; formatPending keeps the nested pass from
                    // reformatting again.
                    mCardNum.setText(formattedString);
                    Selection.setSelection(mCardNum.getText(), cursorPosition);
                    formatPending = false;
                }
            }
        });
    }


    /**
     * 校验输入
     */
    private boolean validateInput() {
        // The card number is checked as shown in the field, with its grouping spaces.
        String numberText = mCardNum.getText().toString().trim();
        if (TextUtils.isEmpty(mCash.getText().toString())) {
            ToastUtils.showToast("请输入金额");
            return false;
        }
        if (selectedBankIndex == -1) {
            ToastUtils.showToast("请选择开户银行");
            return false;
        }
        if (TextUtils.isEmpty(mUserName.getText().toString().trim())) {
            ToastUtils.showToast("请输入持卡人");
            return false;
        }
        if (TextUtils.isEmpty(numberText)) {
            ToastUtils.showToast("请输入卡号");
            return false;
        }
        String cardNumber = numberText;
        // The bounds count the grouping spaces, so 15 to 22 digits pass: 15 digits display as 18
        // characters and 22 digits as 27.
        if (cardNumber.length() > 27 || cardNumber.length() < 18) {
            ToastUtils.showToast("卡号不合法");
            return false;
        }
        try {
            // An amount equal to the balance passes, since only a larger one is rejected. A
            // non-numeric entry, or a null balance, makes parseFloat throw, and the catch turns
            // that into a toast and a rejected form.
            if (Float.parseFloat(mCash.getText().toString()) > Float.parseFloat(amount)) {
                ToastUtils.showToast("提现金额大于余额！");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("数据异常");
            return false;
        }
        return true;
    }

    /**
     * 提交申请
     */
    private void submitWithdraw() {
        Map<String, String> params = new HashMap<>();
        // Relies on validateInput having rejected index -1. Spaces are stripped from card number,
        // holder name and amount, so the server receives the digits without grouping.
        params.put("bankId", bankList.get(selectedBankIndex).getId() + "");
        params.put("bankNo", mCardNum.getText().toString().replace(" ", ""));
        params.put("accountName", mUserName.getText().toString().replace(" ", ""));
        params.put("amount", mCash.getText().toString().replace(" ", ""));
        addSubscription(RetrofitClient.getDefaultApiService()
                .submitWithdraw(params)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress(true);
                    }
                })
                .compose(ResponseTransformers.handleLoginExpiry())
                .lift(new SoftSubscriberOperator<>())
                .subscribe(new ResultSubscriber<RequestInfo>() {
                    @Override
                    public void onSuccess(RequestInfo result) {
                        dismissProgress();
                        Msg head = result.head;
                        // handleLoginExpiry passes the whole RequestInfo through. Only head code 200
                        // counts as success; any other code shows the server's message. A
                        // transport failure only hides the progress indicator.
                        if (head.getCode() == 200) {
                            //弹出提示
                            showSuccessDialog();
                        } else {
                            ToastUtils.showToast(head.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgress();
                    }
                }));
    }


    /**
     * 弹出银行选择列表
     */
    @SuppressLint("InflateParams")
    private void showBankPicker() {
        // Builds an untitled dialog from the select_bank layout with the bank list in a ListView.
        // Before the listeners are attached, refreshBankSelection sets each bank's select flag
        // from selectedBankIndex.
        LayoutInflater factory = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = factory.inflate(R.layout.select_bank, null);
        dialog.setContentView(dialogView);
        final ListView listView = (ListView) dialogView
                .findViewById(R.id.select_bank_listview);
        listView.setAdapter(new BankAdapter(this, bankList));
        refreshBankSelection();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Records the tapped row as the chosen bank, shows its name in the bank field and
                // closes the dialog.
                selectedBankIndex = position;
                mBankName.setText(bankList.get(position).getBankName());
                dialog.dismiss();
            }
        });
        ((Button) dialogView.findViewById(R.id.cannel))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });

        // Touching outside or pressing the cancel button closes the dialog without changing
        // selectedBankIndex.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    private void showSuccessDialog() {
        // Not cancelable, so only the confirm button closes it; that button reports RESULT_OK to
        // the caller and finishes the screen.
        new AlertDialog.Builder(this).setTitle("提示信息").setMessage("提交成功，将会在7个工作日之内到帐，请留意您银行卡的资金变化")
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.confirm),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WithdrawActivity.this.setResult(RESULT_OK);
                        finish();
                    }
                }).show();
    }


    /**
     * 更新选中状态
     */
    private void refreshBankSelection() {
        // Sets select to true only for the index equal to selectedBankIndex; at -1 every bank ends
        // up unselected.
        for (int i = 0; i < bankList.size(); i++) {
            if (i == selectedBankIndex) {
                bankList.get(i).setSelect(true);
            } else {
                bankList.get(i).setSelect(false);
            }
        }
    }


    /**
     * Shows progress while loading. A null or empty result leaves the picker closed and the cache
     * unchanged, and a failure only hides the progress.
     */
    private void loadBankList() {
        addSubscription(RetrofitClient.getDefaultApiService()
                .getBankList()
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress(true);
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<>())
                .subscribe(new ResultSubscriber<ArrayList<BankInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<BankInfo> result) {
                        dismissProgress();
                        bankList = result;
                        if (bankList != null && bankList.size() > 0) {
                            PreferenceUtils.put(WithdrawActivity.this, "banklist", new Gson().toJson(bankList));
                            showBankPicker();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgress();
                    }
                }));
    }

    /**
     * 加载提现配置
     */
    private void loadWithdrawConfig() {
        addSubscription(RetrofitClient.getDefaultApiService()
                .getWithdrawConfig()
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        statusHelper.showLoading();
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<>())
                .subscribe(new ResultSubscriber<WithdrawConfig>() {
                    @Override
                    public void onSuccess(WithdrawConfig result) {
                        statusHelper.restore();
                        if (result != null)
                        {
                            // bankDesc is used in preference to aliDesc, and whichever is shown
                            // gets a trailing newline. With neither present, the notice is set to
                            // an empty string.
                            String s = "";
                            if (!TextUtils.isEmpty(result.bankDesc))
                                s = result.bankDesc + "\n";
                            else  if (!TextUtils.isEmpty(result.aliDesc))
                                s = result.aliDesc + "\n";
                            mConfig.setText(s );
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // This is the load that runs on start, so its failure covers the form with
                        // a retry placeholder that repeats this request.
                        statusHelper.showNoIntent(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadWithdrawConfig();
                            }
                        });
                    }
                }));
    }

    @Override
    protected void initInjector() {

    }
}
