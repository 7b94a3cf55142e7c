/*
 * Runs the membership top-up screen: it lists charge products, lets the user pick one and pay
 * through WeChat or Alipay, and can apply a time-limited coupon to the first product. Products
 * come from ChargeInfoManager's cached filtered list, from a QueryProductInfo request, or from a
 * bundled file. Either way, handler message 1000 then builds the grid through initData and only
 * after that runs checkVipCoupon, because the coupon step reads chargeInfos. The coupon is
 * restored from the "vip_coupon" preference or requested again. The couponShown flag decides
 * whether back navigation first offers a coupon dialog or simply finishes. RxBus events tagged
 * "refresh" keep the analytics log and the user ID and coin line current.
 */
package com.quanera.fye.activity.mine;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.adapter.VipAdapter;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.dialog.ConfirmDialog;
import com.quanera.fye.dialog.CouponDialog;
import com.quanera.fye.dialog.PayDialog;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.ChargeInfoManager;
import com.quanera.fye.manager.GrayControlManager;
import com.quanera.fye.manager.PaymentManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.manager.base64.AlipayManager;
import com.quanera.fye.manager.base64.WeChatPayManager;
import com.quanera.fye.network.bean.ChargeInfo;
import com.quanera.fye.network.bean.CouponInfos;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.utils.Base64DES;
import com.quanera.fye.utils.FileUtil;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.image.ImageLoader;
import com.ixleno.baseutils.widget.CircleImageView;
import com.ixleno.baseutils.widget.GradientView;
import com.tencent.qcloud.tuikit.tuichat.component.GridViewForScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Screen state is kept in package-private fields shared by the network callbacks, the handler and
 * the click listeners; payAmount is the amount actually sent to the payment managers.
 */
public class ChargeActivity extends BaseActivity {

    /**
     * Coupon currently offered; stays null until it is read from preferences or the CouponInfo
     * response arrives, and a null value makes a back press finish at once.
     */
    CouponInfos coupon;
    /**
     * When true, a back press finishes the screen; when false, the first back press shows the
     * coupon dialog and sets it to true.
     */
    boolean couponShown = false;
    /**
     * Product list shown in the grid; index 0 is the default selection and the only product a
     * coupon discount is applied to.
     */
    List<ChargeInfo> chargeInfos;
    /**
     * Coupon value as a decimal string, copied from the coupon only when its countdown is still
     * running.
     */
    String couponPrice;
    VipAdapter adapter;
    // 实际支付金额
    String payAmount;

    private long lastClickTime = 0;
    private long lastBackPressTime = 0;

    final int wechatPayCode = 4000;
    final int alipayPayCode = 4001;
    String selectedPrice;
    String selectedProductId;

    /**
     * Grid position the user last chose; showCouponInfo reduces payAmount only while this is 0.
     */
    int selectedIndex = 0;

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_vip_gv)
    GridViewForScrollView mVipGv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.m_head_iv)
    CircleImageView mHeadIv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_userinfo_tv)
    TextView mUserinfoTv;
    @BindView(R.id.m_pay_tv)
    GradientView mPayTv;
    @BindView(R.id.m_get_coupon_ll)
    LinearLayout mCouponLl;
    @BindView(R.id.m_coupon_time_tv)
    CountdownView mCouponTimeTv;
    @BindView(R.id.m_coupon_name_tv)
    TextView mCouponNameTv;
    @BindView(R.id.m_coupon_price_tv)
    TextView mCouponPriceTv;
    @BindView(R.id.privilege_pic)
    ImageView privilegePic;
    @BindView(R.id.review_1)
    TextView review1;
    @BindView(R.id.review_2)
    TextView review2;
    @BindView(R.id.name_1)
    TextView name1;
    @BindView(R.id.name_2)
    TextView name2;
    @BindView(R.id.top_pic)
    ImageView topPic;
    @BindView(R.id.reviews)
    TextView reviews;
    @BindView(R.id.privileges)
    TextView privileges;
    @BindView(R.id.tips)
    TextView tips;


    /**
     * Handler() without arguments binds to the Looper of the thread that builds the activity, so
     * message 1000 runs initData and checkVipCoupon on that thread in that order.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skips the UI work once the activity is finishing, since a late network reply can
            // still post message 1000.
            if (isFinishing()) return;
            if (msg.what == 1000) {
                initData();
                checkVipCoupon();
            }
        }
    };

    /**
     * 加载优惠券
     */
    private void loadCoupon() {
        // Sends an empty parameter map, so the request carries only the CouponInfo action.
        HashMap<String, String> params = new HashMap<>();
        String json = ApiHelper.buildRequest("CouponInfo", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        new RttServiceProvider();
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), body), new ResultCallback() {
            @Override
            public void onResponse(ResponseBean response) {
                // Only stores the first coupon of the response; the coupon bar and price are not
                // refreshed here.
                coupon = (CouponInfos) response.coupo.get(0);
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onResult(String code, String message) {
                // No coupon on offer: the product list stays, and no new round of requests starts.
            }
        });
    }

    /**
     * Requires chargeInfos to be non-null; with an empty list no adapter is set and payAmount and
     * selectedProductId keep their old values.
     */
    private void initData() {
        if (chargeInfos.size() > 0) {
            // Preselects the first product, so paying right away uses its promotion price and
            // product id.
            selectedPrice = payAmount = chargeInfos.get(0).promotionPrice;
            selectedProductId = chargeInfos.get(0).productId;
            mPayTv.setText(String.format(getString(R.string.确认支付), payAmount));
            adapter = new VipAdapter(this);
            adapter.setCharges(chargeInfos);
            mVipGv.setAdapter(adapter);
            mVipGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the already selected cell does nothing. Any other cell sets
                    // payAmount to that product's full promotion price, without the coupon
                    // discount.
                    if (adapter.selectedIndex != position) {
                        selectedIndex = position;
                        payAmount = chargeInfos.get(position).promotionPrice;
                        selectedPrice = payAmount;
                        selectedProductId = chargeInfos.get(position).productId;
                        mPayTv.setText(String.format(getString(R.string.确认支付), payAmount));
                        adapter.selectedIndex = position;
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Shows the coupon bar, drops it if the coupon has expired, and otherwise discounts the first
     * product and starts a countdown to end_time.
     */
    private void showCouponInfo() {
        mCouponLl.setVisibility(View.VISIBLE);
        mCouponPriceTv.setText(Utils.setFormat("#.##", coupon.price) + "");
        mCouponNameTv.setText(coupon.desc);
        // A missing end_time is treated as 0, so the remaining time is negative and the bar is
        // hidden.
        if (StringUtil.isEmpty(coupon.end_time))
            coupon.end_time = "0";
        // end_time is compared in epoch seconds. For example, an end_time 7,200 seconds after now
        // gives time = 7200.
        long time = Long.parseLong(coupon.end_time) - (System.currentTimeMillis() / 1000);
        if (time < 0) {
            mCouponLl.setVisibility(View.GONE);
        } else {
            couponPrice = coupon.price;
            // The discount is applied only while the first product is selected, matching the
            // product the coupon dialog also uses.
            if (selectedIndex == 0) {
                selectedPrice = chargeInfos.get(0).promotionPrice;
                // Float subtraction turned into a string: a promotion price of "30" minus a coupon
                // of "5" gives payAmount "25.0".
                payAmount = (Float.parseFloat(chargeInfos.get(0).promotionPrice) - Float.parseFloat(couponPrice)) + "";
                mPayTv.setText(String.format(getString(R.string.确认支付), payAmount));
            }

            // 计算时间差
            long timeDiff = Long.parseLong(coupon.end_time) - Long.parseLong(coupon.start_time);
            // Coupons lasting less than a day (86,400 seconds) from start_time to end_time count
            // down in hours, minutes and seconds. Longer ones also show days. The under-3,600
            // branch currently uses the same fields as the under-a-day branch.
            DynamicConfig.Builder builder = new DynamicConfig.Builder();
            // 根据时间差设置倒计时格式
            if (timeDiff < 3600) {
                builder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
            } else if (timeDiff < 86400) {
                builder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
            } else {
                builder.setShowDay(true).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
            }

            DynamicConfig config = builder.build();
            mCouponTimeTv.dynamicShow(config);
            // The view takes milliseconds, so time = 7200 seconds starts a 7,200,000 ms countdown.
            mCouponTimeTv.start(time * 1000);
            mCouponTimeTv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // Tells "refresh" subscribers that the coupon ran out; this activity's own
                    // onRefresh has no branch for "coupon_over".
                    RxBus.get().post("refresh", new PlayRequest("coupon_over"));
                }
            });
        }
    }

    /**
     * Two-step exit: with couponShown false, the first press offers the coupon and marks it shown,
     * so the next press finishes.
     */
    private void handleBackPress() {
        if (couponShown) {
            finish();
        } else {
            couponShown = true;
            showCouponDialog();
        }
    }

    /**
     * 优惠券弹窗
     */
    private void showCouponDialog() {
        // With no coupon loaded there is nothing to offer, so back navigation just closes the
        // screen.
        if (coupon == null) {
            finish();
            return;
        }
        // Records in preferences under "ShowCoupou" that the coupon dialog has been shown.
        SPUtils.put("ShowCoupou", true);
        CouponDialog dialog = new CouponDialog(this);
        dialog.setCouponInfo(coupon);
        // Uses chargeInfos.get(0), so a list of at least one product must be loaded before back
        // navigation reaches this dialog.
        dialog.setChargeInfo(chargeInfos.get(0));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.setItemsListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // The dialog always pays for the first product minus the coupon, whatever grid
                // cell is selected, and shows that price on the pay button as well.
                String price = (Float.parseFloat(chargeInfos.get(0).promotionPrice) - Float.parseFloat(coupon.price)) + "";
                mPayTv.setText(String.format(getString(R.string.确认支付), price));
                // Item 1 pays by WeChat and any other item by Alipay. Note that the two managers
                // take the product id and the amount in opposite argument order.
                if (position == 1) {
                    // 微信支付
                    WeChatPayManager.getInstance(ChargeActivity.this).payOrder(
                            chargeInfos.get(0).productId,
                            Double.parseDouble(price), 0, ChargeActivity.this);
                } else {
                    // 支付宝支付
                    AlipayManager.getInstance(ChargeActivity.this).payOrder(Double.parseDouble(price),
                            chargeInfos.get(0).productId, 0, ChargeActivity.this);
                }
            }
        });
        dialog.show();
    }

    /**
     * Attached to the highlighted part of the top-up tip; tapping it opens a ConfirmDialog with
     * the consumer-rights text and a single dismiss button.
     */
    ClickableSpan agreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ConfirmDialog dialog = new ConfirmDialog(ChargeActivity.this);
            dialog.setTitleText(getString(R.string.消费者权益保护法));
            dialog.setMessage(getString(R.string.保护法内容));
            dialog.setPositiveButton(getString(R.string.知道了), R.drawable.bg_tip, R.color.white, null);
            dialog.show();
        }
    };

    /**
     * 查询充值商品列表
     */
    private void loadProductList() {
        HashMap<String, String> params = new HashMap<>();
        // Asks for the product set of type "zh".
        params.put("type", "zh");
        String json = ApiHelper.buildRequest("QueryProductInfo", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), body), new ResultCallback() {
            @Override
            public void onResponse(ResponseBean response) {
                // The raw list is handed to ChargeInfoManager and the filtered list is read back,
                // so the grid and later visits show only what the manager's filter keeps.
                chargeInfos = response.product;
                ChargeInfoManager.getInstance().setCharges(chargeInfos);
                chargeInfos = ChargeInfoManager.getInstance().getFilteredCharges();
                // Routes display through the handler so that the grid is built before the coupon
                // check reads chargeInfos.
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onResult(String code, String message) {
                // Fallback to the bundled charge.data list, decoded with Base64DES.
                String charge = FileUtil.readJson(ChargeActivity.this, "charge.data");
                charge = Base64DES.decrypt(charge, "charge");
                Gson gson = new Gson();
                // This fallback list is used as decoded and does not pass through
                // ChargeInfoManager's filter.
                chargeInfos = gson.fromJson(charge, new TypeToken<List<ChargeInfo>>() {
                }.getType());
                handler.sendEmptyMessage(1000);
            }
        });
    }

    /**
     * 读取本地保存的优惠券，不存在或已过期则重新获取
     */
    private void checkVipCoupon() {
        // When the coupon feature is switched off, couponShown is set to true so the back button
        // finishes directly and no dialog appears.
        if (!GrayControlManager.getInstance().isShowCoupon()) {
            couponShown = true;
            return;
        }
        // The stored coupon is a JSON string under "vip_coupon"; an empty string means nothing is
        // saved.
        String couponJson = (String) SPUtils.get("vip_coupon", "");
        if (StringUtil.isEmpty(couponJson)) {
            couponShown = false;
            loadCoupon();
        } else {
            // If Gson returns null, the saved entry is removed and a fresh coupon is requested.
            CouponInfos infos = new Gson().fromJson(couponJson, CouponInfos.class);
            coupon = infos;
            if (infos == null) {
                couponShown = false;
                SPUtils.remove("vip_coupon");
                loadCoupon();
                return;
            }
            if (StringUtil.isEmpty(infos.end_time)) {
                coupon.end_time = "0";
            }
            // A stored coupon whose end_time (in epoch seconds) is already past is removed and
            // replaced by a new request; a valid one is shown at once.
            if (Long.parseLong(coupon.end_time) - System.currentTimeMillis() / 1000 < 0) {
                couponShown = false;
                SPUtils.remove("vip_coupon");
                loadCoupon();
            } else {
                // A coupon already displayed on the page is not offered again through the
                // back-press dialog.
                couponShown = true;
                showCouponInfo();
            }
        }
    }

    /**
     * Registers this activity on RxBus here and unregisters it in onDestroy, so "refresh" events
     * reach it only while it exists.
     */
    @Override
    protected void initView() {
        mRootLl.setBackgroundResource(R.color.transparent);
        Utils.setStatusBar(this, mRootLl);
        RxBus.get().register(this);
        mTitleTv.setText(getString(R.string.会员中心));
        privileges.setText(getString(R.string.畅享特权));
        reviews.setText(getString(R.string.用户评价));
        review1.setText(getString(R.string.评价1));
        review2.setText(getString(R.string.评价2));
        name1.setText(getString(R.string.我是键盘王));
        name2.setText(getString(R.string.海上马车夫));
        tips.setText(getString(R.string.温馨提示));
        privilegePic.setImageResource(R.mipmap.icon_charge_privilege_pic);
        topPic.setImageResource(R.mipmap.icon_charge_pic_top);

        // A non-empty cached list avoids a network round trip; a null or empty list triggers
        // loadProductList.
        chargeInfos = ChargeInfoManager.getInstance().getFilteredCharges();
        if (chargeInfos != null && chargeInfos.size() != 0) {
            handler.sendEmptyMessage(1000);
        } else {
            loadProductList();
        }

        PaymentManager.getInstance(this).queryPaymentInfo("", null);

        String tip = new String(getString(R.string.充值提示));
        SpannableStringBuilder spannableTip = new SpannableStringBuilder(tip);
        // Fixed character ranges of the tip string. A tip longer than 105 characters uses the
        // second set. Any range that runs past the text length makes setSpan throw, so the offsets
        // must follow any change to that string.
        int start = 7, end = 12, start2 = 39, end2 = 49;
        if (tip.length() > 105) {
            start = 2;
            end = 28;
            start2 = 176;
            end2 = 210;
        }
        spannableTip.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3661")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableTip.setSpan(new StyleSpan(Typeface.BOLD), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The bold, clickable and blue spans cover the same second range, so that whole range acts
        // as one link.
        spannableTip.setSpan(agreementSpan, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableTip.setSpan(new ForegroundColorSpan(Color.parseColor("#5490FF")), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpan.
        mTipTv.setMovementMethod(LinkMovementMethod.getInstance());
        mTipTv.setText(spannableTip);

        updateUserInfo();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending message 1000 so that initData cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    /**
     * Handles RxBus events on the main thread: a successful coin payment logs an analytics event
     * with the current payAmount, "coin" rewrites only the ID and coin line, and "userinfo"
     * redraws the whole user header.
     */
    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlayRequest request) {
        String tag = request.tag;
        if (tag.equals("pay_coins_success")) {
            MobclickAgent.onEvent(this, "pay_coins",
                    getString(R.string.支付了) + payAmount + getString(R.string.元));
        } else if (tag.equals("coin")) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            mUserinfoTv.setText(String.format("ID：%s", userInfo.userid) + "  "
                    + getString(R.string.金币) + "：" + userInfo.coins);
        } else if (tag.equals("userinfo")) {
            updateUserInfo();
        }
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        // Logged-in users see their name, ID, coins and photo; others see a login prompt, a hidden
        // info line and the gray default avatar.
        if (UserManager.getInstance().isLoggedIn()) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            // Name falls back from name (ignoring the literal "null") to authName to telephone; if
            // all are empty, the previous text stays.
            if (StringUtil.isNotEmpty(userInfo.name) && !userInfo.name.equals("null")) {
                mNameTv.setText(userInfo.name);
            } else if (StringUtil.isNotEmpty(userInfo.authName)) {
                mNameTv.setText(userInfo.authName);
            } else if (StringUtil.isNotEmpty(userInfo.telephone)) {
                mNameTv.setText(userInfo.telephone);
            }

            mUserinfoTv.setVisibility(View.VISIBLE);
            mUserinfoTv.setText(String.format("ID：%s", userInfo.userid) + "  "
                    + getString(R.string.金币) + "：" + userInfo.coins);
            String photo = userInfo.photo;
            // The avatar is loaded only for a real URL; an empty or "null" photo leaves the
            // current image in place.
            if (photo != null && !photo.isEmpty() && !photo.equals("null")) {
                ImageLoader.with(this).request().load(photo).into(mHeadIv);
            }
        } else {
            mNameTv.setText(getString(R.string.请登录));
            mUserinfoTv.setVisibility(View.GONE);
            mHeadIv.setImageResource(R.mipmap.icon_head_gray);
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_pay_tv, R.id.m_userinfo_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                handleBackPress();
                break;
            case R.id.m_pay_tv:
                // Paying requires a login; in the tip, button 1 opens the login screen and the
                // other button just closes it.
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, getString(R.string.尚未登录), getString(R.string.取消), getString(R.string.登录), new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(ChargeActivity.this);
                            }
                        }
                    });
                } else {
                    // Payment takes two steps: PayDialog picks the method, then showPayTip must be
                    // confirmed with button 1 before an order is placed.
                    PayDialog dialog = new PayDialog(this);
                    dialog.setItemsClickListener(new ItemClickListener() {
                        @Override
                        public void onItemsClick(final int payType) {
                            Utils.showPayTip(ChargeActivity.this, payType, new ItemClickListener() {
                                @Override
                                public void onItemsClick(int position) {
                                    if (position == 1) {
                                        // Type 1 pays by WeChat and type 2 by Alipay, using the
                                        // selected product and payAmount; any other type places no
                                        // order.
                                        if (payType == 1) {
                                            // 微信支付
                                            WeChatPayManager.getInstance(ChargeActivity.this).payOrder(
                                                    selectedProductId,
                                                    Double.parseDouble(payAmount), 0, ChargeActivity.this);
                                        } else if (payType == 2) {
                                            // 支付宝支付
                                            AlipayManager.getInstance(ChargeActivity.this).payOrder(Double.parseDouble(payAmount),
                                                    selectedProductId, 0, ChargeActivity.this);
                                        }
                                    }
                                }
                            });
                        }
                    });
                    dialog.show();
                }
                break;
            // Tapping the user row only matters when logged out, when it opens the login screen.
            case R.id.m_userinfo_ll:
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.goLogin(this);
                }
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_charge2;
    }
}
