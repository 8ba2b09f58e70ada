/*
 * Runs checkout for one pending order: it loads the order's prepay data, shows class info and
 * coupon, voucher and referral-code discounts, computes the amount due, then starts a WeChat or
 * Alipay payment or confirms a zero-amount order. refreshPrices is the hub. Each load, coupon pick
 * or voucher toggle runs it, and it recomputes the shared fields (couponPrice, voucherDeduction,
 * freeOrder) that onPayClick, requestPrePay and payFreeOrder read later. Redeeming a referral code
 * ends in a reload with a progress dialog, which keeps the user's coupon choice. Payment outcomes
 * open either a success screen or the order detail screen, and this activity then finishes.
 */
package com.zallaro.student.ui.order.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.bean.order.OrderPay;
import com.zallaro.student.bean.order.PayOrderModel;
import com.zallaro.student.bean.order.PrePayInfo;
import com.zallaro.student.bean.order.VoucherModel;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.utils.pay.PayLauncher;
import com.zallaro.student.utils.pay.alipay.AlipayPayer;
import com.zallaro.student.utils.pay.callback.PayResultListener;
import com.zallaro.student.utils.pay.wechat.WxPayer;
import com.zallaro.student.view.PayButtonView;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action0;
import rx.functions.Action1;

public class PayActivity extends BaseActivity implements View.OnClickListener {
	Toolbar mToolbar;

	private ScrollView scrollView;

	private LinearLayout classInfoLayout;
	private SimpleDraweeView groupImage;
	private TextView groupNameText;
	private TextView classNameText;
	private TextView phoneAdvisoryText;

	private LinearLayout couponLayout;
	private TextView couponText;
	private ImageView couponMoreIcon;

	private LinearLayout voucherLayout;
	private TextView voucherPriceText;
	private CheckBox voucherCheckBox;

	private LinearLayout luckyCodeLayout;
	private TextView luckyCodeText;
	private LinearLayout luckyCodeGetLayout;
	private EditText luckyCodeEdit;
	private Button luckyCodeButton;
	private TextView luckyCodeTipText;


	private TextView orderPriceText;
	private TextView payPriceText;

	private LinearLayout payLayout;
	private TextView aliPayText;
	private TextView wxPayText;
	private PayButtonView payButton;

	private PlaceholderHelper statusView;

	/**
	 * Set only by a successful loadOrder. refreshPrices and bindOrderInfo read it directly, so
	 * they must run after a load has succeeded.
	 */
	private PayOrderModel orderInfo;
	/**
	 * Read from the "orderId" intent extra and sent to every request; 0 when the extra is absent.
	 */
	private int orderId;

	// 支付方式: 4 支付宝, 2 微信
	private int payType = 4;
	private int couponCount = 0;
	private double couponPrice = 0;
	private double voucherBalance = 0;
	private double referralPrice = 0;
	private double amountPrice = 0;
	/**
	 * Portion of the voucher balance applied to this order. It is nonzero only when the checkbox
	 * is checked and an amount is still due after the coupon and referral discounts; useVoucher is
	 * sent only when it is above 0.
	 */
	private double voucherDeduction = 0;
	/**
	 * Set by refreshPrices when nothing is left to pay; onPayClick then calls payFreeOrder instead
	 * of the payment gateways.
	 */
	private boolean freeOrder = false;
	/**
	 * Null means no coupon is applied. It is filled from the coupon list or from
	 * SelectVoucherActivity's result.
	 */
	private VoucherModel selectedCoupon;
	/**
	 * Bundle key for the coupon list passed to SelectVoucherActivity.
	 */
	public static String COUPONS_TAG = "COUPONS_TAG";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay);
		orderId = getIntent().getIntExtra("orderId", 0);
		initViews();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Uses the in-page placeholder instead of a dialog, and passes false on to refreshPrices
		// so the first coupon is preselected.
		loadOrder(false);
	}

	private void initViews() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setToolBar(mToolbar, R.string.pay_title);
		scrollView = findView(R.id.root);
		classInfoLayout = findView(R.id.class_info_lint);
		classInfoLayout.setOnClickListener(this);
		groupImage = findView(R.id.image_iv);
		groupNameText = findView(R.id.group_name);
		classNameText = findView(R.id.class_name);
		phoneAdvisoryText = findView(R.id.phone_advisory);
		phoneAdvisoryText.setOnClickListener(this);

		couponLayout = findView(R.id.coupon_lint);
		couponLayout.setOnClickListener(this);
		couponText = findView(R.id.coupon_tx);
		couponMoreIcon = findView(R.id.coupon_more);

		voucherLayout = findView(R.id.voucher_lint);
		voucherPriceText = findView(R.id.voucher_price);
		voucherCheckBox = findView(R.id.voucher_checkBox);

		luckyCodeText = findView(R.id.lucky_code_tx);
		luckyCodeLayout = findView(R.id.lucky_code_lint);
		luckyCodeGetLayout = findView(R.id.lucky_code_get_lint);
		luckyCodeEdit = findView(R.id.lucky_code_et);
		luckyCodeButton = findView(R.id.lucky_code_btn);
		luckyCodeTipText = findView(R.id.lucky_code_tip);

		orderPriceText = findView(R.id.orderprice_tx);
		payPriceText = findView(R.id.payprice_tx);

		aliPayText = findView(R.id.aly_pay_tx);
		wxPayText = findView(R.id.wx_pay_tx);
		aliPayText.setOnClickListener(this);
		wxPayText.setOnClickListener(this);

		payLayout = findView(R.id.pay_lint);
		payButton = findView(R.id.confirm_next);

		// throttleFirst accepts one tap and ignores further taps for a second, so a quick double
		// tap cannot send two pay requests.
		RxView.clicks(payButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				onPayClick();
			}
		});
		// Kept so the button's original look can be restored when the code becomes too short.
		final Drawable luckyCodeDefaultBackground = luckyCodeButton.getBackground();
		luckyCodeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The threshold of two trimmed characters matches the length check in
				// submitLuckyCode.
				if (s.toString().trim().length() >= 2) {
					luckyCodeButton.setClickable(true);
					luckyCodeButton.setBackgroundResource(R.drawable.btn_primary);
				} else {
					luckyCodeButton.setClickable(false);
					luckyCodeButton.setBackgroundDrawable(luckyCodeDefaultBackground);
				}
			}
		});
		RxView.clicks(luckyCodeButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				submitLuckyCode();
			}
		});
		voucherCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Passing true keeps the coupon the user currently has selected while the voucher
				// deduction is recomputed.
				refreshPrices(true);
			}
		});
		// Wraps the scroll view to switch between loading, error and content states.
		statusView = new PlaceholderHelper(scrollView);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the button's loading state on each resume, so it is not left spinning after
		// returning from another screen.
		payButton.setPayLoading(false);
	}

	private void onPayClick() {
		// Free orders skip the gateways. WeChat is first checked for client support, while Alipay
		// goes straight to the prepay request.
		if (freeOrder) {
			payFreeOrder();
		} else {
			if (payType == 2) {
				if (WxPayer.getInstance(this).isSupported()) {
					requestPrePay(orderId);
				} else {
					ToastUtils.showToast("请安装微信");
				}
			} else {
				requestPrePay(orderId);
			}
		}
	}

	/**
	 * Empty and too-short codes are rejected locally with a toast; anything else goes to the
	 * server.
	 */
	private void submitLuckyCode() {
		String luckyCode = luckyCodeEdit.getEditableText().toString().trim();
		if (TextUtils.isEmpty(luckyCode)) {
			ToastUtils.showToast("输入的推荐码为空");
			return;
		}
		if (luckyCode.length() < 2) {
			ToastUtils.showToast("输入的推荐码有误");
			return;
		}
		redeemLuckyCode(luckyCode);
	}

	/**
	 * Re-binds the header and recomputes the amount due in this order: base price minus coupon and
	 * referral (floored at 0), then minus the voucher if it is checked. Example: price 100, coupon
	 * 20, referral 10 leaves 70. With a checked balance of 50, the deduction is 50 and 20 is due.
	 * With a balance of 80, the deduction is 70, 0 is due and the order becomes free.
	 * checkStatusRemained true keeps the current coupon selection; false resets it to the first
	 * coupon.
	 */
	private void refreshPrices(boolean checkStatusRemained) {
		bindOrderInfo();
		// Reset first so a deduction from an earlier pass cannot survive once the checkbox is
		// unchecked or the balance is zero.
		voucherDeduction = 0;
		amountPrice = Double.parseDouble(orderInfo.amountPrice);
		couponCount = orderInfo.coupons == null ? 0 : orderInfo.coupons.size();
		voucherBalance = TextUtils.isEmpty(orderInfo.voucherBalance) ? 0 : Double.parseDouble(orderInfo.voucherBalance);
		referralPrice = TextUtils.isEmpty(orderInfo.referalPrice) ? 0 : Double.parseDouble(orderInfo.referalPrice);
		// When a referral discount is already applied, its amount is shown and the code entry area
		// is hidden. Otherwise the entry area appears only when canMakeLucky is true, and the
		// whole section is hidden if it is not.
		if (referralPrice > 0) {
			luckyCodeLayout.setVisibility(View.VISIBLE);
			luckyCodeText.setText("立减" + formatAmount(referralPrice) + "元");
			findViewById(R.id.lucky_lint).setVisibility(View.GONE);
		} else {
			luckyCodeLayout.setVisibility(View.GONE);
			findViewById(R.id.lucky_lint).setVisibility(View.VISIBLE);
			if (orderInfo.canMakeLucky) {
				luckyCodeGetLayout.setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.lucky_lint).setVisibility(View.GONE);
			}
		}
		if (couponCount == 0) { //没有优惠券
			couponText.setBackgroundResource(0);
			couponMoreIcon.setVisibility(View.GONE);
			couponText.setText("没有可用优惠券");
			couponText.setTextColor(Color.parseColor("#999999"));
			couponText.setPadding(0, 0, 0, 0);
		} else {
			// Only on an initial load or a retry is the first coupon auto-selected; otherwise the
			// user's choice, including none, is kept.
			if (!checkStatusRemained)
				selectedCoupon = orderInfo.coupons.get(0);
			couponMoreIcon.setVisibility(View.VISIBLE);
			if (selectedCoupon == null) {
				couponText.setBackgroundResource(0);
				couponText.setText("共" + couponCount + "张可用");
				couponText.setTextColor(Color.parseColor("#F5782D"));
			} else {
				couponText.setBackgroundResource(R.drawable.pay_coupon_price);
				couponText.setText(selectedCoupon.getPrice() + "元");
				couponText.setTextColor(Color.parseColor("#ffffff"));
			}
		}
		couponPrice = (selectedCoupon == null ? 0 : Double.parseDouble(selectedCoupon.getPrice()));

		// Example: price 30, coupon 20, referral 15 gives -5, which is clamped to 0 and leaves no
		// voucher deduction.
		double pay = amountPrice - (couponPrice + referralPrice);
		if (pay <= 0) {
			voucherDeduction = 0;
			pay = 0;
		}

		voucherPriceText.setText("代金券");
		if ( voucherBalance > 0) {
			findViewById(R.id.voucher_tag).setVisibility(View.GONE);
			voucherCheckBox.setVisibility(View.VISIBLE);
			voucherPriceText.append("\n");
			StringBuilder voucherTip = new StringBuilder();
			voucherTip.append("共" + formatAmount(voucherBalance) + "元\t");
			if (voucherCheckBox.isChecked()) {
				// The voucher covers at most what is due. With 20 due and a balance of 50, the
				// deduction is 20 and pay becomes 0; with 70 due, the deduction is the full 50.
				if (pay - voucherBalance <= 0) {
					voucherDeduction = pay;
					pay = 0;
				} else {
					voucherDeduction = voucherBalance;
					pay = pay - voucherBalance;
				}
				voucherTip.append("本次可抵扣" + formatAmount(voucherDeduction) + "元");
			}
			SpannableString voucherTipText = new SpannableString(voucherTip.toString());
			voucherTipText.setSpan(new TextAppearanceSpan(this, R.style.pay_voucher_style), 0, voucherTip.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			voucherPriceText.append(voucherTipText);
		} else {
			findViewById(R.id.voucher_tag).setVisibility(View.VISIBLE);
			voucherCheckBox.setVisibility(View.GONE);
		}

		// This freeOrder flag is what onPayClick branches on. A free order also hides the choice
		// of payment method.
		if (pay <= 0) {
			payButton.setText("确定");
			freeOrder = true;
			payLayout.setVisibility(View.GONE);
		} else {
			payButton.setText("去支付");
			freeOrder = false;
			payButton.setVisibility(View.VISIBLE);
			payLayout.setVisibility(View.VISIBLE);
		}

		// The span shrinks only the first character, the "¥" sign. The order price below shows the
		// raw amountPrice string, unformatted.
		SpannableString payPrice = new SpannableString("¥" + formatAmount(pay));
		payPrice.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(this, 14)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		payPriceText.setText(payPrice);
		SpannableString orderPrice = new SpannableString("¥" + orderInfo.amountPrice);
		orderPrice.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(this, 12)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		orderPriceText.setText(orderPrice);
		// Scrolls to the bottom 200 ms later, after the visibility and text changes above have
		// been applied.
		scrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		}, 200);
	}

	/**
	 * Shows at most two decimals and drops trailing zeros: 12.0 gives "12", 12.5 gives "12.5",
	 * 3.456 gives "3.46".
	 */
	private String formatAmount(double number) {
		DecimalFormat format = new DecimalFormat("0.##");
		return format.format(number);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the coupon picker started from onClick. A result without data clears
		// the coupon, and true stops refreshPrices from reselecting the first one.
		if (resultCode == RESULT_OK && requestCode == 1) {
			if (data != null) {
				selectedCoupon = data.getParcelableExtra("COUPON");
			} else {
				selectedCoupon = null;
			}
			refreshPrices(true);
		}
	}

	/**
	 * Runs at the start of every refreshPrices. Promoted courses get a trailing icon and a single
	 * line; others get no icon and up to two lines.
	 */
	private void bindOrderInfo() {
		ImageUtils.loadImage(
				groupImage,
				ImageUtils.appendPercentThumbnail(orderInfo.group.getLogo(), 80),
				DensityUtils.dp2px(this, 70),
				DensityUtils.dp2px(this, 80),
				R.drawable.group_default);
		classNameText.setText(orderInfo.courseName);
		if (orderInfo.promote) {
			Drawable drawable = getResources().getDrawable(R.drawable.promotions_icon);
			if (drawable != null) {
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				classNameText.setCompoundDrawables(null, null, drawable, null);
				classNameText.setSingleLine(true);
			}
		} else {
			classNameText.setCompoundDrawables(null, null, null, null);
			classNameText.setMaxLines(2);
		}
		groupNameText.setText(orderInfo.group.getGroupName());
		phoneAdvisoryText.setText(AppUtils.getPhoneNumberOrDefault(orderInfo.group.getTelephone(), this));
	}

	/**
	 * The flag chooses between a blocking progress dialog and the placeholder. It is also passed
	 * on as refreshPrices' checkStatusRemained, so reloads with the dialog keep the selected
	 * coupon.
	 */
	private void loadOrder(final boolean showProgressDialog) {
		Map<String, String> params = new HashMap<>();
		params.put("orderId", orderId + "");
		addSubscription(RetrofitClient.getDefaultApiService()
				.getOrderPrepay(params)
				.compose(ResponseTransformer.applySchedulers())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						if (showProgressDialog)
							showProgress(showProgressDialog);
						else
							statusView.showLoading();
					}
				})
				.compose(ResponseTransformers.<PayOrderModel>handleResponse())
				.lift(new SoftSubscriberOperator<PayOrderModel>())
				.subscribe(new ResultSubscriber<PayOrderModel>() {
					@Override
					public void onSuccess(PayOrderModel result) {
						orderInfo = result;
						if (orderInfo != null) {
							statusView.restore();
							refreshPrices(showProgressDialog);
						} else {
							// A null body is handled like a failed request: the error placeholder
							// with retry, plus a toast.
							showLoadError();
							ToastUtils.showToast("数据异常");
						}
						dismissProgress();
					}

					@Override
					public void onFailure(int errorCode, String message) {
						dismissProgress();
						showLoadError();
					}
				})
		);
	}

	private void showLoadError() {
		// Retrying reloads through the placeholder, which also resets the coupon to the first one.
		statusView.showNoIntent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadOrder(false);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.coupon_lint:
				Bundle bundle = new Bundle();
				// The picker opens only when coupons exist; its result arrives in onActivityResult
				// with request code 1.
				if (couponCount != 0) {
					bundle.putParcelableArrayList(COUPONS_TAG, orderInfo.coupons);
					startActivityForResult(new Intent(this, SelectVoucherActivity.class).putExtras(bundle), 1);
				}
				break;
			case R.id.phone_advisory:
				// Guarded because this view is clickable before the order has loaded.
				if (orderInfo != null && orderInfo.group != null)
					AppUtils.callPhone(orderInfo.group.getTelephone(), this);
				break;
			case R.id.aly_pay_tx:
				selectPayType(4);
				break;
			case R.id.wx_pay_tx:
				selectPayType(2);
				break;
		}
	}

	private <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

	/**
	 * Shows a full-screen dialog with the won amount. Touches outside it are ignored and back
	 * presses with repeat count 0 are consumed, so the confirm button is the way out; it reloads
	 * the order with a progress dialog so the new referral discount appears and the coupon choice
	 * is kept.
	 */
	private void showLuckyDialog(String luckyDesc) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_lottery, null);
		final Dialog dialog = new Dialog(this, R.style.dialog_lottery);
		dialog.setContentView(contentView);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.dialog_lucky_code);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = DensityUtils.getScreenWidth(this); // 宽度适应屏幕
		lp.height = DensityUtils.getScreenHeight(this);
		dialogWindow.setAttributes(lp);
		TextView priceTextView = (TextView) contentView.findViewById(R.id.lottery);
		Button confirm = (Button)contentView.findViewById(R.id.lottery_confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				loadOrder(true);
			}
		});
		priceTextView.setText(luckyDesc);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					return true;
				} else
					return false;
			}
		});
		dialog.show();
	}


	private void selectPayType(int payType) {
		// 4 means Alipay and 2 means WeChat; icons change only when the type actually changes.
		if (payType != this.payType) {
			if (payType == 4) {
				aliPayText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_pay_al, 0, R.drawable.order_pay_checked, 0);
				wxPayText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_pay_wx, 0, R.drawable.order_pay_unchecked, 0);
			} else {
				aliPayText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_pay_al, 0, R.drawable.order_pay_unchecked, 0);
				wxPayText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_pay_wx, 0, R.drawable.order_pay_checked, 0);
			}
			this.payType = payType;
		}
	}

	private void redeemLuckyCode(String luckyCode) {
		Map<String, String> queryMap = new HashMap<>();
		queryMap.put("orderId", orderId + "");
		queryMap.put("luckyCode", luckyCode);
		addSubscription(RetrofitClient.getDefaultApiService().submitLuckyOrder(queryMap)
				.compose(ResponseTransformer.applySchedulers())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						showProgress(true);
					}
				})
				.compose(ResponseTransformers.<OrderPay>handleResponse())
				.lift(new SoftSubscriberOperator<OrderPay>())
				.subscribe(new ResultSubscriber<OrderPay>() {
					@Override
					public void onSuccess(OrderPay result) {
						dismissProgress();
						// A positive lucky price is announced in the dialog first, and the reload
						// happens when the user confirms it; otherwise the order reloads at once.
						// A failure only closes the progress dialog.
						if (result != null && result.luckyPrice > 0) {
							showLuckyDialog("¥" + result.luckyPrice);
						} else {
							loadOrder(true);
						}
					}

					@Override
					public void onFailure(int errorCode, String message) {
						dismissProgress();
					}
				}));
	}

	/**
	 * Sends the order id and payment type, plus couponId if a coupon is selected and useVoucher if
	 * a voucher deduction applies. The server may still answer freeOrder, which goes straight to
	 * the success screen. Otherwise payParams are handed to the chosen payer; success opens the
	 * success screen, while error and cancel open the order detail and post "updateOrderList".
	 */
	private void requestPrePay(final int orderId) {
		payButton.setPayLoading(true);
		Map<String, String> prePayParams = new HashMap<>();
		prePayParams.put("orderId", orderId + "");
		prePayParams.put("thirdPayType", payType + "");
		if (selectedCoupon != null) {
			prePayParams.put("couponId", selectedCoupon.getId() + "");
			// The event is posted as soon as a coupon is sent, before the server has answered.
			EventBus.getDefault().post("mine_tips_reset");
		}
		if (voucherDeduction > 0) {
			prePayParams.put("useVoucher", voucherCheckBox.isChecked()+"");
		}
		addSubscription(RetrofitClient.getDefaultApiService()
				.payOrder(prePayParams)
				.compose(ResponseTransformer.applySchedulers())
				.compose(ResponseTransformers.<PrePayInfo>handleResponse())
				.lift(new SoftSubscriberOperator<PrePayInfo>())
				.subscribe(new ResultSubscriber<PrePayInfo>() {
					@Override
					public void onSuccess(PrePayInfo result) {
						if (result != null) {
							if (!result.freeOrder) {
								if (result.payParams != null) {
									if (payType == 2) {
										PayLauncher.startPay(WxPayer.getInstance(PayActivity.this), PayActivity.this, result, new PayResultListener() {
											@Override
											public void onSuccess() {
												startActivity(new Intent(PayActivity.this, OrderCreateSuccessActivity.class)
														.putExtra("order_detail", orderInfo));
												finish();

											}

											@Override
											public void onError(int errorCode) {
												startActivity(new Intent(PayActivity.this, OrderDetailActivity.class).putExtra("order_id", orderId));
												EventBus.getDefault().post("updateOrderList");
												finish();
											}

											@Override
											public void onCancel() {
												startActivity(new Intent(PayActivity.this, OrderDetailActivity.class).putExtra("order_id", orderId));
												EventBus.getDefault().post("updateOrderList");
												finish();
											}
										});
									} else {
										// Alipay is started asynchronously and its subscription is
										// registered like the network calls.
										AlipayPayer payer = new AlipayPayer();
										addSubscription(PayLauncher.startPayAsync(payer, PayActivity.this, result, new PayResultListener() {
											@Override
											public void onSuccess() {
												startActivity(new Intent(PayActivity.this, OrderCreateSuccessActivity.class)
														.putExtra("order_detail", orderInfo));
												finish();
											}

											@Override
											public void onError(int errorCode) {
												startActivity(new Intent(PayActivity.this, OrderDetailActivity.class).putExtra("order_id", orderId));
												EventBus.getDefault().post("updateOrderList");
												finish();
											}

											@Override
											public void onCancel() {
												startActivity(new Intent(PayActivity.this, OrderDetailActivity.class).putExtra("order_id", orderId));
												EventBus.getDefault().post("updateOrderList");
												finish();
											}
										}));
									}
								}
							} else {
								startActivity(new Intent(PayActivity.this, OrderCreateSuccessActivity.class)
										.putExtra("order_detail", orderInfo));
								finish();
							}
						}
					}

					@Override
					public void onFailure(int errorCode, String message) {
						// Re-enables the button so the user can try again.
						payButton.setPayLoading(false);
					}
				}));

	}


	/**
	 * Uses the same payOrder endpoint without thirdPayType. Any successful response opens the
	 * success screen, whatever the body contains.
	 */
	private void payFreeOrder() {
		Map<String, String> queryMap = new HashMap<>();
		queryMap.put("orderId", orderId + "");
		if (selectedCoupon != null) {
			queryMap.put("couponId", selectedCoupon.getId() + "");
		}
		if (voucherDeduction > 0) {
			queryMap.put("useVoucher", voucherCheckBox.isChecked()+"");
		}
		addSubscription(RetrofitClient.getDefaultApiService()
				.payOrder(queryMap)
				.compose(ResponseTransformer.applySchedulers())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						showProgress(true);
					}
				})
				.compose(ResponseTransformers.<PrePayInfo>handleResponse())
				.lift(new SoftSubscriberOperator<PrePayInfo>())
				.subscribe(new ResultSubscriber<PrePayInfo>() {
					@Override
					public void onSuccess(PrePayInfo payResult) {
						dismissProgress();
						startActivity(new Intent(PayActivity.this, OrderCreateSuccessActivity.class)
								.putExtra("order_detail", orderInfo));
						finish();
					}

					@Override
					public void onFailure(int errorCode, String message) {
						dismissProgress();
					}
				}));
	}

}
