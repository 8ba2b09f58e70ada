/*
 * Lets the user withdraw balance to a bank card. onCreate reads the "amount" extra as the
 * available balance, builds the form in initView and calls loadBankCards, which fills in the first
 * saved card. Tapping the bank field opens a picker fed by bankList, which is taken from memory,
 * then from the "banklist" preference cache, and last from the server, which also refreshes the
 * cache. Submit runs checkInput and then submitWithdraw. submitWithdraw sends the chosen bank's id
 * with the entered values, and on success shows a dialog whose button leaves the screen. While the
 * user types, the card number field regroups its characters into blocks of four.
 */
package com.zallaro.student.personal.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.personal.adapter.BankAdapter;
import com.zallaro.student.personal.vo.BankInfo;
import com.zallaro.student.personal.vo.WithdrawCardInfo;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.util.ToastUtil;
import com.zallaro.student.view.ConfirmDialog;
import com.zallaro.student.view.StateView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

//提现
public class WithdrawActivity extends TopBaseActivity implements View.OnClickListener {

    private EditText amountInput;
    TextView bankSelector;
    private EditText accountNameInput;
    EditText cardNoInput;
    private Button submitButton;
    /**
     * Taken from the intent as a String. It appears in the hint and is parsed as a float in
     * checkInput.
     */
    private String balance;
    TextView selectedBankView;
    /**
     * -1 means no bank has been chosen. The picker sets it to the tapped position in bankList, and
     * submitWithdraw uses it as an index into that list.
     */
    int selectedBankIndex = -1;
    /**
     * Null until it is read from the preference cache or fetched. The picker's adapter,
     * updateBankSelection and submitWithdraw all read it.
     */
    List<BankInfo> bankList;
    StateView stateView;

    private void initView() {
        setBackOn();
        setTopTitle("余额提现");
        amountInput = (EditText) findViewById(R.id.withdraw_amount);
        bankSelector = (TextView) findViewById(R.id.withdraw_bankType);
        accountNameInput = (EditText) findViewById(R.id.withdraw_accountName);
        cardNoInput = (EditText) findViewById(R.id.withdraw_cardNo);
        submitButton = (Button) findViewById(R.id.action_button);

        selectedBankView = (TextView) findViewById(R.id.withdraw_selected_bank);
        stateView = (StateView) findViewById(R.id.state_view);

        stateView.setOfflineOnListener(new StateView.OfflineOnListener() {
            @Override
            public void onOffline(Throwable throwable) {
                // A retry reloads only the saved cards, not the bank list.
                loadBankCards();
            }
        });

        bankSelector.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // onCreate reads balance before it calls initView, so the hint shows the value passed in.
        amountInput.setHint("本次可提现" + balance + "元");

        cardNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first pass removes every space, so the grouping below starts from the bare
                // characters whatever was typed or pasted.
                char before;
                char after;
                StringBuilder stringBuilder = new StringBuilder();
                String string = s.toString();
                for (int i = 0; i < string.length(); i++) {
                    before = string.charAt(i);
                    if (before != ' ') {
                        stringBuilder.append(before);
                    }
                }
                string = stringBuilder.toString();
                // Second pass: "12345" becomes "1234 5", and "12345678" becomes "1234 5678 " with
                // a trailing space, which the trimmed comparison below ignores.
                if (stringBuilder.length() > 0) {
                    stringBuilder = new StringBuilder();
                    for (int i = 0; i < string.length(); i++) {
                        after = string.charAt(i);
                        stringBuilder.append(after);
                        // A space follows the 4th, 8th, 12th, 16th, 20th and 24th characters.
                        // Characters after the 24th get no more spaces before the 30-character
                        // cut.
                        if (i == 3 || i == 7 || i == 11 || i == 15 || i == 19 || i == 23) {
                            stringBuilder.append(" ");
                        }
                    }
                }
                // Grouped text is cut to 30 characters and written back when it differs from the
                // input other than by a trailing space. The listener is removed around setText so
                // the write does not call this method again. The cursor goes to the new end.
                String grouped = stringBuilder.length() > 30 ? stringBuilder.substring(0, 30) : stringBuilder.toString();
                if (!grouped.trim().equals(s.toString().trim())) {
                    cardNoInput.removeTextChangedListener(this);
                    cardNoInput.setText(grouped);
                    cardNoInput.setSelection(cardNoInput.getText().length());
                    cardNoInput.addTextChangedListener(this);
                }
            }
        });
    }

    /**
     * Runs its checks in order and shows a toast only for the first that fails: empty amount, no
     * bank chosen, blank holder name, blank card number, card length outside 18 to 27, then an
     * amount above the balance. The length includes the grouping spaces, because only trim is
     * applied. For example, 16 digits give "1234 5678 9012 3456", which is 19 characters and
     * passes, while 14 digits give 17 characters and fail.
     */
    private boolean checkInput() {
        String bankno = cardNoInput.getText().toString().trim();
        if (TextUtils.isEmpty(amountInput.getText().toString())) {
            ToastUtil.show("请输入金额");
        } else if (selectedBankIndex == -1) {
            ToastUtil.show("请选择开户银行");
        } else if (TextUtils.isEmpty(accountNameInput.getText().toString().trim())) {
            ToastUtil.show("请输入持卡人");
        } else if (TextUtils.isEmpty(bankno)) {
            ToastUtil.show("请输入卡号");
        } else if (bankno.length() > 27 || bankno.length() < 18) {
            ToastUtil.show("卡号不合法");
        } else {
            try {
                // A non-numeric amount or a null balance makes parsing throw. The catch shows the
                // data error toast, and the method then returns false at the end.
                float dcount = Float.parseFloat(amountInput.getText().toString());
                float bcount = Float.parseFloat(balance);
                // Only a larger amount is rejected; withdrawing exactly the balance passes.
                if (dcount > bcount) {
                    ToastUtil.show("提现金额大于余额！");
                    return false;
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("数据异常");
            }
        }
        return false;
    }

    /**
     * Expects checkInput to have passed, so selectedBankIndex is not -1 when it indexes bankList.
     * Spaces are removed from the card number, holder name and amount before sending.
     */
    private void submitWithdraw() {
        Map<String, String> params = new HashMap<>();
        params.put("bankId", bankList.get(selectedBankIndex).getId() + "");
        params.put("bankNo", cardNoInput.getText().toString().replace(" ", ""));
        params.put("accountName", accountNameInput.getText().toString().replace(" ", ""));
        params.put("amount", amountInput.getText().toString().replace(" ", ""));
        subscription = ApiClient.getInstance().withdraw(params).compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(() -> {
                    showLoading(getString(R.string.submit_hint));
                })
                .compose(ResultTransformer.transformResult())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only hides the loading indicator, and the form keeps its
                        // values.
                        closeLoading();
                    }

                    @Override
                    public void onNext(Object result) {
                        closeLoading();
                        showSuccessDialog();
                    }
                });
    }

    /**
     * Expects bankList to be non-null. Tapping an item stores its position as selectedBankIndex,
     * shows the bank's name and closes the dialog.
     */
    @SuppressLint("InflateParams")
    final void showBankDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with a null parent because the dialog, not a view group, becomes
        // its container through setContentView.
        View view = inflater.inflate(2130903259, null);
        dialog.setContentView(view);
        ListView bankListView = (ListView) view.findViewById(R.id.bank_list_view);
        bankListView.setAdapter(new BankAdapter(this, bankList));
        // This runs after the adapter has been given bankList, and it marks the previously chosen
        // item as selected in the list's items.
        updateBankSelection();
        bankListView.setOnItemClickListener((parent, itemView, position, id) -> {
            selectedBankIndex = position;
            selectedBankView.setText(bankList.get(position).getBankName());
            dialog.dismiss();
        });

        Button closeButton = (Button) view.findViewById(R.id.bank_dialog_close_Button);
        closeButton.setOnClickListener(v -> dialog.dismiss());
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    /**
     * The confirm button both dismisses the dialog and leaves the screen, so a successful
     * withdrawal ends this activity.
     */
    final void showSuccessDialog() {
        ConfirmDialog.show(this, "提示信息",
                "提交成功，将会在7个工作日之内到帐，请留意您银行卡的资金变化",
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onPress(ConfirmDialog dialog) {
                        dialog.dismiss();
                        WithdrawActivity.this.onBackPressed();
                    }
                });
    }

    /**
     * Sets select to true only on the item at selectedBankIndex and to false on all others; with
     * -1, no item is selected.
     */
    private void updateBankSelection() {
        for (int i = 0; i < bankList.size(); i++) {
            if (i == selectedBankIndex) {
                bankList.get(i).setSelect(true);
            } else {
                bankList.get(i).setSelect(false);
            }
        }
    }

    /**
     * Fetches the bank list, caches it as JSON under "banklist", keeps it in bankList and opens
     * the picker. Later taps then read from memory or the cache instead of the server.
     */
    private void loadBankList() {
        subscription = ApiClient.getInstance().getBankList().compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(() -> stateView.loading())
                .compose(ResultTransformer.transformData())
                .subscribe(new Subscriber<List<BankInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<BankInfo> record) {
                        // The cache is written before the in-memory list, so the onClick fallback
                        // can find the list even after the activity is recreated.
                        PreferenceUtil.putString(WithdrawActivity.this, "banklist", new Gson().toJson(record));
                        bankList = record;
                        showBankDialog();
                    }
                });
    }

    final void loadBankCards() {
        subscription = ApiClient.getInstance().getWithdrawCards()
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(() -> stateView.loading())
                .compose(ResultTransformer.transformData())
                .subscribe(new Subscriber<List<WithdrawCardInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<WithdrawCardInfo> withdrawCardInfos) {
                        // Only the first card is used, and an empty list leaves the fields as they
                        // were. Setting cardNoInput fires the grouping watcher, which regroups the
                        // stored number.
                        if (withdrawCardInfos.size() > 0) {
                            WithdrawCardInfo w = withdrawCardInfos.get(0);
                            cardNoInput.setText(w.bankNo);
                            accountNameInput.setText(w.accountName);
                            // Only the bank label is set and selectedBankIndex is left unchanged,
                            // so checkInput still asks for a bank until one is picked in the
                            // dialog.
                            selectedBankView.setText(w.bankName);
                        }
                    }
                });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.withdraw_bankType:
                if (bankList == null || bankList.size() <= 0) {
                    // fall back to the cached bank list before requesting it
                    String s = PreferenceUtil.getString(this, "banklist");
                    Type type = new TypeToken<List<BankInfo>>() {
                    }.getType();
                    // Gson returns null for null input, so with nothing cached this falls through
                    // to loadBankList, whose success opens the picker.
                    bankList = new Gson().fromJson(s, type);
                    if (bankList == null || bankList.size() <= 0) {
                        loadBankList();
                    } else {
                        showBankDialog();
                    }
                } else {
                    showBankDialog();
                }
                break;
            case R.id.action_button:
                // The withdrawal is sent only when every check in checkInput passes.
                if (checkInput()) {
                    submitWithdraw();
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903135);
        // Without an intent there is no balance to work with, so the screen closes with a data
        // error toast.
        if (getIntent() != null) {
            balance = getIntent().getStringExtra("amount");
            initView();
            // Loads the saved cards to fill the form right after the views exist, since
            // loadBankCards writes into them.
            loadBankCards();
        } else {
            finish();
            ToastUtil.show("数据异常");
        }


    }
}
