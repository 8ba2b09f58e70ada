/*
 * Robolectric tests for coupons, cash vouchers, the wallet balance and withdrawing, each reached
 * from an entry on the My tab through open. Tests that need existing records sign in the shared
 * MOBILE/PASSWORD account, whose server data already holds them. Tests about empty states sign up
 * a fresh student. The withdraw form is driven through fill, pickBank and commit. Successful
 * withdrawals change the shared account's balance, so assertions are made relative to the balance
 * read at the start.
 */
package com.zallaro.student.ui.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.group.activity.GroupMainPageActivity;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.personal.activity.CashCouponDetailActivity;
import com.zallaro.student.ui.personal.activity.MyCashCouponActivity;
import com.zallaro.student.ui.personal.activity.MyVoucherActivity;
import com.zallaro.student.ui.personal.activity.MyWalletActivity;
import com.zallaro.student.ui.personal.activity.WithdrawActivity;
import com.zallaro.student.view.pull.MyPullToRefreshListView;
import com.zallaro.student.view.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.zallaro.student.ui.personal.Personal.MOBILE;
import static com.zallaro.student.ui.personal.Personal.PASSWORD;
import static com.zallaro.student.ui.personal.Personal.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My coupons, my cash vouchers, the wallet and withdrawing from it. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once per class, so the shared account's balance can already differ from its
        // starting value when a test runs; tests therefore compare against the balance they read
        // first.
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        AppHost.grantStartPermissions();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    /**
     * Clicks an entry view on the My tab and returns the activity that click started.
     */
    private static Activity open(int entry) throws Exception {
        MainTabActivity main = Personal.myTab();
        main.findViewById(entry).performClick();
        return AppHost.follow(main);
    }

    /**
     * smoothScroll false switches the pager at once with no animation to wait for; settle then
     * lets the new page load its list.
     */
    private static void page(Activity activity, int item) throws Exception {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(item, false);
        AppHost.settle();
    }

    @Test
    public void aNewStudentsFollowGiftIsListedUnderUnusedCoupons() throws Exception {
        Personal.signUp(Personal.freshMobile());
        // Following group 2 through the app's own API gives the new student a follow gift, which
        // becomes the single unused coupon counted as 未使用(1).
        new RetrofitClient().getApiService().postUrlFields("favorite/group", Collections.singletonMap("groupId", "2"))
                .toBlocking().first();
        Activity coupons = open(R.id.coupon_frame);
        assertTrue(coupons instanceof MyVoucherActivity);
        List<String> texts = AppHost.visibleTexts(coupons);
        assertTrue(texts.contains("累计为您节省了0元"));
        assertTrue(texts.containsAll(Arrays.asList("未使用(1)", "已使用", "已过期")));
        assertTrue(texts.contains("关注有礼"));
        // Page 1 is the used-coupon tab, which is empty for a brand-new student.
        page(coupons, 1);
        assertTrue(AppHost.visibleTexts(coupons).contains("暂无优惠券！"));
    }

    @Test
    public void eachCouponTabListsItsOwnStatus() throws Exception {
        Personal.signIn(MOBILE, PASSWORD);
        Activity coupons = open(R.id.coupon_frame);
        page(coupons, 1);
        // Each page lists only coupons of its own status, so a coupon may appear on one page but
        // never on both.
        assertTrue(AppHost.visibleTexts(coupons).contains("开学季"));
        assertFalse(AppHost.visibleTexts(coupons).contains("端午特惠"));
        page(coupons, 2);
        assertTrue(AppHost.visibleTexts(coupons).contains("端午特惠"));
        assertFalse(AppHost.visibleTexts(coupons).contains("开学季"));
    }

    @Test
    public void aCashVoucherShowsItsInstitutionAmountsAndRecords() throws Exception {
        Personal.signIn(MOBILE, PASSWORD);
        Activity vouchers = open(R.id.vouchers_frame);
        assertTrue(vouchers instanceof MyCashCouponActivity);
        assertTrue(AppHost.visibleTexts(vouchers).contains("星河琴行艺术中心"));
        ListView list = (ListView) ((PullToRefreshListView) vouchers.findViewById(R.id.pulltorefresh)).getRefreshableView();
        // The first data row comes after the list's header views, so both the child index and the
        // position are shifted by getHeaderViewsCount.
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        Activity detail = AppHost.follow(vouchers);
        assertTrue(detail instanceof CashCouponDetailActivity);
        List<String> texts = AppHost.visibleTexts(detail);
        assertTrue(texts.contains("星河琴行艺术中心"));
        assertTrue(texts.contains("累计获得￥200"));
        assertTrue(texts.contains("报名赠送代金券"));
        detail.findViewById(R.id.to_group_ll).performClick();
        Intent group = shadowOf(detail).getNextStartedActivity();
        assertEquals(GroupMainPageActivity.class.getName(), group.getComponent().getClassName());
        // 0 is the default, so a missing extra fails the check instead of passing by accident.
        assertEquals(1, group.getIntExtra("com.key.searchGroup", 0));
    }

    private static BigDecimal balance(Activity wallet) {
        // Equality on BigDecimal also compares scale: "120.00" minus 50 gives 70.00, which equals
        // a parsed "70.00" but would not equal "70".
        return new BigDecimal(((TextView) wallet.findViewById(R.id.balance_tv)).getText().toString());
    }

    /**
     * All three fields are set on every call, so passing "" clears a field.
     */
    private static void fill(Activity withdraw, String amount, String name, String card) {
        ((EditText) withdraw.findViewById(R.id.cash)).setText(amount);
        ((EditText) withdraw.findViewById(R.id.username)).setText(name);
        ((EditText) withdraw.findViewById(R.id.cardNum)).setText(card);
    }

    /**
     * Opens the bank list dialog and picks by position; position 0 shows 中国工商银行.
     */
    private static void pickBank(Activity withdraw, int position) throws Exception {
        withdraw.findViewById(R.id.bank_name_tv).performClick();
        AppHost.settle();
        Dialog banks = ShadowDialog.getLatestDialog();
        ListView list = (ListView) banks.findViewById(R.id.select_bank_listview);
        shadowOf(list).performItemClick(position);
        AppHost.settle();
    }

    @Test
    public void theWalletShowsTheBalanceAndAWithdrawalTakesItDown() throws Exception {
        Personal.signIn(MOBILE, PASSWORD);
        Activity wallet = open(R.id.wallet_frame);
        assertTrue(wallet instanceof MyWalletActivity);
        BigDecimal before = balance(wallet);
        ListView details = ((MyPullToRefreshListView) wallet.findViewById(R.id.pulltorefresh)).getRefreshableView();
        // The number of detail rows before withdrawing; exactly one new row is expected
        // afterwards.
        int rows = details.getAdapter().getCount();
        assertTrue(AppHost.visibleTexts(wallet).contains("邀请奖励"));

        wallet.findViewById(R.id.withdraw_tv).performClick();
        Activity withdraw = AppHost.follow(wallet);
        assertTrue(withdraw instanceof WithdrawActivity);
        assertTrue(AppHost.visibleTexts(withdraw).contains("提现到银行卡，3-5个工作日到账，单笔不低于10元"));
        pickBank(withdraw, 0);
        assertEquals("中国工商银行", ((TextView) withdraw.findViewById(R.id.bank_name_tv)).getText().toString());
        fill(withdraw, "50", "李雷", "6222021234567894321");
        withdraw.findViewById(R.id.commit_btn).performClick();
        AppHost.settle();
        // The success dialog appears only after the request is sent; confirming it finishes the
        // withdraw screen with RESULT_OK.
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertTrue(withdraw.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());

        // Robolectric does not pass results back on its own, so the result is handed to the wallet
        // with the intent it started for result; the wallet then reloads its balance and details.
        shadowOf(wallet).receiveResult(shadowOf(wallet).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        AppHost.settle();
        assertEquals(before.subtract(new BigDecimal("50")), balance(wallet));
        assertEquals(rows + 1, details.getAdapter().getCount());
        List<String> after = AppHost.visibleTexts(wallet);
        // In the visible texts, a detail row's type label comes two entries after its amount.
        assertEquals("提现", after.get(after.indexOf("-50.00") + 2));
    }

    /**
     * Returns the latest toast, which is how every failed check is reported.
     */
    private static String commit(Activity withdraw) throws Exception {
        withdraw.findViewById(R.id.commit_btn).performClick();
        AppHost.settle();
        return toast();
    }

    @Test
    public void aWithdrawalIsCheckedFieldByFieldAndTheServerKeepsItsMinimum() throws Exception {
        Personal.signIn(MOBILE, PASSWORD);
        Activity wallet = open(R.id.wallet_frame);
        BigDecimal before = balance(wallet);
        wallet.findViewById(R.id.withdraw_tv).performClick();
        Activity withdraw = AppHost.follow(wallet);
        // Checks run in a fixed order: amount, bank, holder, card number, card validity, balance,
        // minimum. Each commit reports only the first rule that fails, so every step fixes the
        // previous field.
        assertEquals("请输入金额", commit(withdraw));
        fill(withdraw, "50", "", "");
        assertEquals("请选择开户银行", commit(withdraw));
        pickBank(withdraw, 1);
        assertEquals("请输入持卡人", commit(withdraw));
        fill(withdraw, "50", "李雷", "");
        assertEquals("请输入卡号", commit(withdraw));
        fill(withdraw, "50", "李雷", "622202123456");
        // Digits are grouped in fours while typed: 12 digits become three groups.
        assertEquals("6222 0212 3456", ((EditText) withdraw.findViewById(R.id.cardNum)).getText().toString());
        // A 12-digit number is rejected as invalid.
        assertEquals("卡号不合法", commit(withdraw));
        // One more than the balance read at the start is still too much.
        fill(withdraw, before.add(BigDecimal.ONE).toPlainString(), "李雷", "6227001234567890");
        assertEquals("提现金额大于余额！", commit(withdraw));
        fill(withdraw, "5", "李雷", "6227001234567890");
        // 5 is under the 10-yuan minimum for one withdrawal.
        assertEquals("单笔提现金额不能低于10元", commit(withdraw));
        // None of the failed commits closed the withdraw screen.
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void anEmptyWalletCannotBeWithdrawnFrom() throws Exception {
        Personal.signUp(Personal.freshMobile());
        Activity wallet = open(R.id.wallet_frame);
        assertEquals("0.00", ((TextView) wallet.findViewById(R.id.balance_tv)).getText().toString());
        wallet.findViewById(R.id.withdraw_tv).performClick();
        AppHost.settle();
        assertEquals("余额不足", toast());
        // With a zero balance, only a toast appears and the withdraw screen is never started.
        assertEquals(null, shadowOf(wallet).getNextStartedActivity());
    }
}
