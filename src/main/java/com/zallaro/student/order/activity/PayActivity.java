/*
 * Drives the checkout screen for one order. The order id comes from the launching intent, and the
 * order detail is fetched on the first onResume. refreshPriceView turns the returned PayOrderModel
 * and any locally chosen voucher into the coupon, referral and total-price rows. A payable total
 * shows the payment options and pay button; a total reduced to nothing is marked by a payAmount of
 * -100 and shows the free-order layout instead. Paying and confirming both call the payOrder
 * endpoint, and network replies go to subscriber classes of this package that hold the activity.
 */
package com.zallaro.student.order.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.order.vo.PayOrderModel;
import com.zallaro.student.order.vo.VoucherModel;
import com.zallaro.student.util.ActionLimiter;
import com.zallaro.student.util.DensityUtil2;
import com.zallaro.student.util.ImageLoader;
import com.zallaro.student.util.NumberUtil;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.util.ToastUtil;
import com.zallaro.student.view.StateView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends TopBaseActivity implements View.OnClickListener{
	

	/**
	 * Key of the voucher list extra that SelectVoucherActivity reads in its onCreate.
	 */
	public static String couponsTag = "COUPONS_TAG";

	/**
	 * Read from the "orderId" intent extra in onCreate, and sent as the orderId parameter of every
	 * request made here.
	 */
	String orderId;

	ScrollView scrollView;

	StateView stateView;

    private LinearLayout groupLayout;

    private SimpleDraweeView groupLogo;

    private TextView courseName, groupName;

    private TextView chatButton, callButton;

    private TextView couponText;

    private LinearLayout referalLayout;

    private TextView referalText;

    private LinearLayout referalInputLayout;

    private EditText referalInput;

    Button referalSubmitButton;

    private TextView amountText, couponPriceText, referalCodeText, couponTipText;

    private TextView payTotalText;

    private LinearLayout payActionLayout, payOption2Layout, payOption4Layout;

    private ImageView payOption2Check, payOption4Check;

    private LinearLayout freeOrderLayout;

    private Button confirmButton;

    private Button payButton;

	/**
	 * Selected payment type, starting at 4 and changed only through selectPayType. It is sent as
	 * thirdPayType by payOrder, and the value 2 makes the pay button check WeChat availability
	 * first.
	 */
	int thirdPayType = 4;

	/**
	 * Null until an order detail is loaded. refreshPriceView, bindGroupInfo and the call and chat
	 * clicks all read it.
	 */
	PayOrderModel payOrder;

	/**
	 * Finds every view and registers the click, text and retry listeners, each of which holds this
	 * activity. It needs the layout set by onCreate and loads no data itself.
	 */
	private void initViews() {
		setBackOn();
 		setTopTitle("支付");
		scrollView = (ScrollView) findViewById(2131558556);
		stateView = (StateView) findViewById(2131558567);
		stateView.setOfflineOnListener(new RetryLoadListener(this));
		groupLayout = (LinearLayout) findViewById(2131558557);
		groupLogo = (SimpleDraweeView) findViewById(2131558558);
		groupName = (TextView) findViewById(2131558560);
		courseName = (TextView) findViewById(2131558559);
		groupLayout.setOnClickListener(this);
		chatButton = (TextView) findViewById(2131558561);
		callButton = (TextView) findViewById(2131558562);
		chatButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		couponText = (TextView) findViewById(2131558791);
		referalLayout = (LinearLayout) findViewById(2131558793);
		referalText = (TextView) findViewById(2131558794);
		referalInputLayout = (LinearLayout) findViewById(2131558796);
		referalInput = (EditText) findViewById(2131558797);
		referalSubmitButton = (Button) findViewById(2131558798);
		referalSubmitButton.setOnClickListener(this);
		amountText = (TextView) findViewById(2131558799);
		couponPriceText = (TextView) findViewById(2131558800);
		referalCodeText = (TextView) findViewById(2131558801);
		couponTipText = (TextView) findViewById(2131558795);
		payTotalText = (TextView) findViewById(2131558802);
		payOption4Layout = (LinearLayout) findViewById(2131558804);
		payOption2Layout = (LinearLayout) findViewById(2131558806);
		payOption4Check = (ImageView) findViewById(2131558805);
		payOption2Check = (ImageView) findViewById(2131558807);
		payOption4Layout.setOnClickListener(this);
		payOption2Layout.setOnClickListener(this);
		payActionLayout = (LinearLayout) findViewById(2131558803);
		freeOrderLayout = (LinearLayout) findViewById(2131558808);
		confirmButton = (Button) findViewById(2131558809);
		confirmButton.setOnClickListener(this);
		payButton = (Button) findViewById(2131558566);
		payButton.setOnClickListener(this);

		referalInput.addTextChangedListener(new ReferalTextWatcher(this));
		couponText.setOnClickListener(new CouponClickListener(this));

	}

	/**
	 * True until the first onResume has loaded the order. payOrder sets it again when a voucher is
	 * used, so the next resume reloads the detail.
	 */
	boolean needsLoad = true;
	
	@Override
	protected void onResume() {
		super.onResume();
		if (needsLoad) {
			loadOrderDetail(true);
			needsLoad = false;
		}
	}

	/**
	 * A type that is already selected is ignored. Otherwise the two check images are swapped so
	 * the chosen option shows the selected image, and the type is stored; any value other than 2
	 * is drawn as option 4.
	 */
	private void selectPayType(int payType) {
		if (payType == thirdPayType) {
		} else {
            if (payType == 2) {
                payOption2Check.setImageResource(2130837824);
                payOption4Check.setImageResource(2130837826);
            } else {
                payOption4Check.setImageResource(2130837824);
                payOption2Check.setImageResource(2130837826);

            }
            thirdPayType = payType;
        }
	}
	

	/**
	 * Builds the payment request from orderId, the current thirdPayType and, if one is picked, the
	 * voucher id. PayOrderSubscriber handles the reply.
	 */
	private void payOrder(String orderId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId + "");
		params.put("thirdPayType", thirdPayType + "");
		if (selectedVoucher != null) {
			// A used voucher changes the order, so the detail is marked for reload on the next
			// onResume and "coupon_get" is posted on the default EventBus.
			needsLoad = true;
			params.put("couponId", selectedVoucher.getId() + "");

			EventBus.getDefault().post("coupon_get");
		}

		subscription = ApiClient.getInstance().payOrder(params).compose(SchedulerTransformer.applySchedulers())
				.compose(ResultTransformer.handleResult()).subscribe(new PayOrderSubscriber(this));
	}
	
    /**
     * Runs PayTask with the given json on a new plain thread, off the main thread; no reference to
     * the thread is kept.
     */
    public void startBackgroundTask(String json) {
		PayTask payTask = new PayTask(this, json);
		new Thread(payTask).start();
	}

	PayCallback payCallback;

	/**
	 * Recomputed on each refreshPriceView. It is true only when the order lists coupons and
	 * neither a server coupon price nor a referral-free order rules them out.
	 */
	boolean hasUsableCoupon = false;
	
	/**
	 * Only request code 1 with RESULT_OK is handled. The "COUPON" extra replaces selectedVoucher,
	 * and a null intent clears it. Prices are redrawn only once an order is loaded; a cancelled
	 * pick keeps the previous choice.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {// 选择优惠券结果返回
				if (data != null) {
					selectedVoucher = (VoucherModel) data.getParcelableExtra("COUPON");
				} else {
					selectedVoucher = null;
				}
				if (payOrder != null) {
					refreshPriceView();
				}
			}
		}
	}

	/**
	 * Voucher picked in the voucher screen. refreshPriceView clears it whenever a server coupon
	 * price or a referral-free order applies.
	 */
	private VoucherModel selectedVoucher;
	private int couponCount = 0;

	/**
	 * Total computed by refreshPriceView. The value -100 marks a free order and is not an amount.
	 */
	private double payAmount = 0;

	/**
	 * Recomputes every price row from payOrder and selectedVoucher, in this order: the coupon
	 * deduction, then the referral deduction, then the total. It needs payOrder to be non-null,
	 * and an empty amount price shows a toast and closes the screen.
	 */
	final void refreshPriceView() {
		if (TextUtils.isEmpty(payOrder.getAmountPrice())) {
			ToastUtil.show("数据异常");
			finish();
			return;
		}
		// Starts from the order amount; each later branch either subtracts from it or replaces it.
		payAmount = Double.parseDouble(payOrder.getAmountPrice());
		bindGroupInfo();

		/** 优惠券相关 */
		hasUsableCoupon = false;
		// A null coupon list counts as zero coupons.
		couponCount = payOrder.getCoupons() == null ? 0 : payOrder
				.getCoupons().size();
		if (couponCount == 0) {
			hasUsableCoupon = false;
		} else {
			hasUsableCoupon = true;
		}

		couponTipText.setVisibility(View.GONE);

		// A nonzero coupon price from the server takes precedence: the local choice is cleared and
		// the server amount is deducted. For example, amount 100 with coupon price 30 leaves 70.
		if (!TextUtils.isEmpty(payOrder.getCouponPrice()) && Double.parseDouble(payOrder.getCouponPrice()) != 0) {
			hasUsableCoupon = false;
			selectedVoucher = null;
			couponText.setText("抵扣" + payOrder.getCouponPrice() + "元");
			couponText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			couponText.setTextColor(Color.parseColor("#6eb92b"));

			couponPriceText.setVisibility(View.VISIBLE);
			couponPriceText.setText("(优惠券   -" + payOrder.getCouponPrice() + "元)");
			payAmount -= Double.parseDouble(payOrder.getCouponPrice());
		} else {
			// With no server coupon, the row shows a drawable and then one of three things: that
			// no coupon fits, how many coupons are available, or the picked voucher's deduction.
			couponText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
					.getDrawable(2130837801), null);
			couponPriceText.setVisibility(View.GONE);

			if (couponCount == 0) {
				couponText.setText("暂无符合的优惠券可用");
				couponText.setTextColor(Color.parseColor("#666666"));
				couponText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				selectedVoucher = null;
				hasUsableCoupon = false;
			} else {
				hasUsableCoupon = true;
				if (selectedVoucher == null) {
					couponText.setText("共" + couponCount + "张可用");
					couponText.setTextColor(Color.parseColor("#6eb92b"));

				} else {
					couponText.setText("抵扣" + selectedVoucher.getPrice() + "元");
					couponText.setTextColor(Color.parseColor("#6eb92b"));

					couponPriceText.setVisibility(View.VISIBLE);
					couponPriceText.setText("(优惠券   -" + selectedVoucher.getPrice() + "元)");
					payAmount -= Double.parseDouble(selectedVoucher.getPrice());
				}
			}

		}

		/** 推荐码相关 */
		if (!TextUtils.isEmpty(payOrder.getReferalPrice()) && !(Double.parseDouble(payOrder.getReferalPrice()) <= 0)) {
			// A positive referral price means a code is already on the order, so the input is
			// hidden and the deduction rows are shown.
			referalInputLayout.setVisibility(View.GONE);
			referalLayout.setVisibility(View.VISIBLE);

			findViewById(2131558792).setVisibility(View.VISIBLE);
			referalCodeText.setVisibility(View.VISIBLE);
			referalText.setText("立减" + payOrder.getReferalPrice() + "元");

			// Server coupon plus referral: if together they cover the amount, the referral shows
			// only the remainder. For example, amount 100, coupon 40 and referral 60 give
			// 60+40-100 = 0, so the referral shows 60 and the order becomes free. Otherwise the
			// total is amount - referral - coupon.
			if (!TextUtils.isEmpty(payOrder.getCouponPrice()) && Double.parseDouble(payOrder.getCouponPrice()) > 0) {
				if (Double.parseDouble(payOrder.getReferalPrice()) + Double.parseDouble(payOrder.getCouponPrice()) - Double.parseDouble(payOrder.getAmountPrice()) >= 0) {
					referalCodeText.setText("(推荐码  -" + subtractPrice(payOrder.getAmountPrice(), payOrder.getCouponPrice()) + "元)");
					referalText.setText("立减" + subtractPrice(payOrder.getAmountPrice(), payOrder.getCouponPrice()) + "元");
					payAmount = -100;
					if (Double.parseDouble(payOrder.getReferalPrice()) + Double.parseDouble(payOrder.getCouponPrice()) - Double.parseDouble(payOrder.getAmountPrice()) > 0) {
					}
				} else {
					referalCodeText.setText("(推荐码  -" + payOrder.getReferalPrice() + "元)");
					payAmount = Double.parseDouble(payOrder.getAmountPrice()) - Double.parseDouble(payOrder.getReferalPrice()) - Double.parseDouble(payOrder.getCouponPrice());
				}
			} else {
				// 优惠券可用性检测
				if (Double.parseDouble(payOrder.getReferalPrice()) - Double.parseDouble(payOrder.getAmountPrice()) >= 0) {
					// The referral alone covers the amount, so the order is free and any voucher
					// is dropped. The coupon row is marked unusable when coupons exist, and the
					// displayed referral is capped at the amount.
					hasUsableCoupon = false;
					selectedVoucher = null;
					payAmount = -100;
					if (couponCount == 0) {

					} else {
						couponText.setText("已免单不可用");
						couponText.setTextColor(Color.parseColor("#666666"));
					}
					couponText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					referalCodeText.setText("(推荐码  -" + (payOrder.getAmountPrice()) + "元)");
					referalText.setText("立减" + payOrder.getAmountPrice() + "元");
					couponPriceText.setVisibility(View.GONE);
					if (Double.parseDouble(payOrder.getReferalPrice()) - Double.parseDouble(payOrder.getAmountPrice()) > 0) {
					}
				} else {
					// Referral with a picked voucher replaces the earlier voucher-only total. For
					// example, amount 100, voucher 20 and referral 30 give 20+30-100 < 0, so the
					// total is 100-30-20 = 50. A sum of zero or more makes the order free.
					if (selectedVoucher != null) {
						if (Double.parseDouble(selectedVoucher.getPrice()) + Double.parseDouble(payOrder.getReferalPrice()) - Double.parseDouble(payOrder.getAmountPrice()) >= 0) {
							payAmount = -100;
							referalCodeText.setText("(推荐码  -" + subtractPrice(payOrder.getAmountPrice(), selectedVoucher.getPrice()) + "元)");
							referalText.setText("立减" + subtractPrice(payOrder.getAmountPrice(), selectedVoucher.getPrice()) + "元");
							if (Double.parseDouble(selectedVoucher.getPrice()) + Double.parseDouble(payOrder.getReferalPrice()) - Double.parseDouble(payOrder.getAmountPrice()) > 0) {
							}
						} else {
							referalCodeText.setText("(推荐码  -" + payOrder.getReferalPrice() + "元)");
							payAmount = Double.parseDouble(payOrder.getAmountPrice()) - Double.parseDouble(payOrder.getReferalPrice()) - Double.parseDouble(selectedVoucher.getPrice());
						}
					} else {
						// Referral only, with no voucher: the total is the amount minus the
						// referral.
						referalCodeText.setText("(推荐码  -" + payOrder.getReferalPrice() + "元)");
						payAmount = Double.parseDouble(payOrder.getAmountPrice()) - Double.parseDouble(payOrder.getReferalPrice());
					}
				}
			}
		} else {
			// 推荐码可用性检测
			referalInputLayout.setVisibility(View.VISIBLE);
			// No referral yet, so the referral rows are hidden and the code input is offered.
			referalLayout.setVisibility(View.GONE);

			findViewById(2131558792).setVisibility(View.GONE);
			referalCodeText.setVisibility(View.GONE);
			// Orders below getMinReferalOrderPrice hide the input again; for example, an amount of
			// 50 with a minimum of 100.
			if (Double.parseDouble(payOrder.getAmountPrice()) < payOrder.getMinReferalOrderPrice()) {
				referalInputLayout.setVisibility(View.GONE);
			}
		}

		// A free order swaps the pay button and options for the free-order layout. Otherwise whole
		// totals drop their decimals (50.0 shows as ¥50), other totals go through
		// NumberUtil.formatDecimal, and the currency sign is drawn at 14dip.
		if (payAmount == -100) {
			payTotalText.setText("免单");
			payButton.setVisibility(View.GONE);
			payActionLayout.setVisibility(View.GONE);
			freeOrderLayout.setVisibility(View.VISIBLE);
		}else {
			payButton.setVisibility(View.VISIBLE);
			payActionLayout.setVisibility(View.VISIBLE);
			freeOrderLayout.setVisibility(View.GONE);
			int i = (int) payAmount;
			SpannableString spannableString = new SpannableString("¥"+(payAmount == i ? i + "" : NumberUtil.formatDecimal(payAmount + "")));
			spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil2.dip2px(this, 14.0F)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			payTotalText.setText(spannableString);
		}

		// The original amount is shown on every pass, with its sign at 12dip, whatever deductions
		// apply.
		SpannableString spannableString = new SpannableString("¥"+payOrder.getAmountPrice());
		spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil2.dip2px(this, 12.0F)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		amountText.setText(spannableString);

		// Runs DelayedShowRunnable on the scroll view 200 ms after the rows are set.
		scrollView.postDelayed(new DelayedShowRunnable(this), 200);

	}

	/**
	 * Shows the loading state and requests the order detail by orderId. OrderDetailSubscriber
	 * receives the result.
	 */
	private void loadOrderDetail(boolean needDialog) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId + "");
		stateView.showLoading();
		subscription = ApiClient.getInstance().getOrderDetail(params).compose(SchedulerTransformer.applySchedulers())
				.compose(ResultTransformer.handleResult()).subscribe(new OrderDetailSubscriber(this));
	}

	// Lets the listener classes of this package reload the order.
	static void reloadOrderDetail(PayActivity activity, boolean needDialog) {
		activity.loadOrderDetail(needDialog);
	}

	/**
	 * Closes the screen when the order has no group. Otherwise it loads the group logo resized to
	 * 80, with 70 and 80 dip sizes and a drawable resource, then sets the course and group names.
	 */
	private void bindGroupInfo() {
		if (payOrder.getGroup() == null) {
			finish();
		} else {
			ImageLoader.display(groupLogo, ImageLoader.resizeUrl(payOrder
					.getGroup().getLogo(), 80), DensityUtil2.dip2px(this,
					70.0F), DensityUtil2.dip2px(this, 80.0F),
					2130837725);

			courseName
					.setText(payOrder.getCourseName());
			groupName
					.setText(payOrder.getGroup().getGroupName());
		}
	}
	
	/**
	 * Returns price1 minus price2 as text, with no decimals for whole results: "100" and "40" give
	 * "60". Other results go through NumberUtil.formatDecimal, and text that does not parse yields
	 * an empty string.
	 */
	private String subtractPrice(String price1, String price2) {
		String result = "";
		try {
			double amount = Double.parseDouble(price1) - Double.parseDouble(price2);
			if (amount == (int)amount) {
				result = (int) amount + "";
			} else {
				result = NumberUtil.formatDecimal(amount + "");
			}
			return result;
		} catch (Exception e) {}
		return result;
	}
	

	/**
	 * Sends the typed code as the luckyCode parameter for this order. ReferralCodeSubscriber
	 * handles the reply.
	 */
	private void applyReferralCode(String code) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId + "");
		params.put("luckyCode", code);

		subscription = ApiClient.getInstance().applyReferralCode(params).compose(SchedulerTransformer.applySchedulers())
				.compose(ResultTransformer.handleResult()).subscribe(new ReferralCodeSubscriber(this));
	}

	/**
	 * Calls the same payOrder endpoint as payOrder but sends no thirdPayType, only the order id
	 * and any picked voucher id. ConfirmSubscribeAction runs on subscription, and
	 * ConfirmOrderSubscriber gets the result.
	 */
	private void confirmOrder() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId + "");
		if (selectedVoucher != null) {
			params.put("couponId", selectedVoucher.getId() + "");
		}

		subscription = ApiClient.getInstance().payOrder(params).compose(SchedulerTransformer.applySchedulers())
				.doOnSubscribe(new ConfirmSubscribeAction(this)).compose(ResultTransformer.handleResult())
				.subscribe(new ConfirmOrderSubscriber(this));
	}

	/**
	 * Copies the seven payment fields into the request object and hands it to wxApi. The order id
	 * is saved under "pay_order_id" in preferences before the request is sent.
	 */
	final void sendWxPayRequest(String appid, String timestamp, String noncestr, String packagevalue, String partnerid, String prepayid, String sign) {
		com.tencent.a.b.f.a req = new com.tencent.a.b.f.a();

		PreferenceUtil.putString(this, "pay_order_id", orderId+"");


		req.c			= appid;
		req.e			= partnerid;
		req.g			= prepayid;
		req.h			= noncestr;
		req.d			= packagevalue;
		req.f			= timestamp;
		req.i			= sign;

        wxApi.a(req);
	}

	/**
	 * Created in onCreate, then released and set to null in onDestroy.
	 */
	private com.tencent.a.b.g.a wxApi = null;

	/**
	 * Both checks on wxApi must pass. The pay button calls this before paying with type 2.
	 */
	private boolean isWxPayAvailable() {
		return wxApi.b() && wxApi.c();
	}


	/**
	 * Shows the message in a dialog sized to the full screen width and height, with its own window
	 * animation. Touching outside does not cancel it; key presses go to DialogKeyListener and the
	 * confirm view to DialogConfirmListener.
	 */
	final void showMessageDialog(String message) {
		View view = LayoutInflater.from(this).inflate(2130903157, null);
		final Dialog theDialog = new Dialog(this, 2131296606);
		theDialog.setContentView(view);
		Window dialogWindow = theDialog.getWindow();
		dialogWindow.setWindowAnimations(2131296607);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = DensityUtil2.getScreenWidth(this);
		lp.height = DensityUtil2.getScreenHeight(this);
		dialogWindow.setAttributes(lp);
		((TextView)view.findViewById(2131558993)).setText(message);
		view.findViewById(2131558994).setOnClickListener(new DialogConfirmListener(this, theDialog));

		theDialog.setCanceledOnTouchOutside(false);
		theDialog.setOnKeyListener(new DialogKeyListener(this));
		theDialog.show();
	}

	/**
	 * Sets the layout, creates wxApi and reads the orderId extra before wiring views; the order
	 * itself loads later in onResume. The soft keyboard is kept hidden on entry.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(2130903107);
		wxApi = com.tencent.a.b.g.c.a(this, "YOUR_WECHAT_APP_ID");
		orderId = getIntent().getStringExtra("orderId");
		initViews();
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		payCallback = new PayCallback(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Calls the two release methods on wxApi and drops the reference, so the release runs
		// once.
		if (null != wxApi) {
            wxApi.a();
            wxApi.d();
			wxApi = null;
		}
	}

	/**
	 * Routes clicks by view id. Call and chat read the loaded order's group, so they need payOrder
	 * set. Referral submit, pay and confirm are ignored while ActionLimiter reports a fast click.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case 2131558562:
				callUp(payOrder.getGroup().getTelephone());
				break;
			case 2131558561:
				toChatActivity(payOrder.getGroup().getId(), payOrder.getGroup().getGroupName(), payOrder.getGroup().getLogo());
				break;
			case 2131558798:
				if (!ActionLimiter.isFastClick()) {
					// The code is trimmed; an empty or one-character code only shows a toast and
					// is never sent.
					String referalCode = referalInput.getEditableText().toString().trim();
					if (TextUtils.isEmpty(referalCode)) {
						ToastUtil.show("输入的推荐码为空");
					} else if (referalCode.length() < 2) {
						ToastUtil.show("输入的推荐码有误");
					} else {
						applyReferralCode(referalCode);
					}
				}
				break;
			case 2131558806:
				selectPayType(2);
				break;
			case 2131558804:
				selectPayType(4);
				break;
			case 2131558566:
				if (!ActionLimiter.isFastClick()) {
					// Paying with type 2 needs wxApi to be available, or a toast asks the user to
					// install WeChat; other types pay directly.
					if (thirdPayType == 2) {
						if (isWxPayAvailable()) {
							payOrder(orderId);
						} else {
							ToastUtil.show("请安装微信");
						}
					} else {
						payOrder(orderId);
					}
				}
				break;
			case 2131558809:
				if (!ActionLimiter.isFastClick()) {
					confirmOrder();
				}
				break;
			default:
				break;
		}
	}
}
