/*
 * Shows a coupon offer with a countdown to its expiry, the discounted price and a choice between
 * two payment methods. Callers set chargeInfo, couponInfo and itemsListener before the dialog is
 * first shown, because onCreate reads the first two and the buy button calls the listener. Buying
 * or closing saves the coupon under "vip_coupon" if none is stored yet and posts a "coupon_get"
 * PlayRequest on the RxBus "refresh" tag, then dismisses. If the coupon has no end time, onCreate
 * derives one from the current time plus a configured length, capped by the coupon's own endtime.
 */
package com.quanera.fye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.quanera.fye.R;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.GrayControlManager;
import com.quanera.fye.network.bean.ChargeInfo;
import com.quanera.fye.network.bean.CouponInfos;
import com.quanera.fye.utils.CommonConfig;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.widget.GradientView;

public class CouponDialog extends Dialog implements View.OnClickListener {

    Context context;

    ImageView closeButton;
    GradientView buyButton;
    LinearLayout contentLayout;
    LinearLayout buttonLayout;

    TextView nameText;
    TextView endTimeText;
    TextView priceText;
    TextView oldPriceText;
    TextView discountText;
    TextView discountPriceText;

    ImageView wechatCheck;
    ImageView alipayCheck;

    /**
     * Defaults to 2 and changes only when a method icon is tapped.
     */
    int selectedPay = 2;

    int payType=0;

    ChargeInfo chargeInfo;

    CouponInfos couponInfo;

    public CouponDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_buy_tv:
                // Stores the coupon as JSON and announces it only while nothing is saved yet;
                // after that, "vip_coupon" is no longer empty and this is skipped.
                if (StringUtil.isEmpty((String) SPUtils.get("vip_coupon",""))){
                    SPUtils.put("vip_coupon",new Gson().toJson(couponInfo));
                    PlayRequest playRequest = new PlayRequest("coupon_get");
                    playRequest.setCouponInfo(couponInfo);
                    RxBus.get().post("refresh",playRequest);
                }

                // itemsListener must be set before the buy button is tapped. It gets the ticked
                // method: 1 wechat, 2 alipay.
                itemsListener.onItemsClick(selectedPay);
                dismiss();
                break;

            case R.id.m_wechat_iv:
            case R.id.m_alipay_iv:
                // Both icons share this branch: the tapped id picks 1 or 2, and updateCheckIcons
                // redraws both so exactly one is checked.
                selectedPay = v.getId() == R.id.m_wechat_iv ? 1 : 2;
                updateCheckIcons();
                break;

            case R.id.m_close_iv:
                // Same one-time save and announcement as on the buy path, so closing also claims
                // the coupon.
                if (StringUtil.isEmpty((String) SPUtils.get("vip_coupon",""))){
                    SPUtils.put("vip_coupon",new Gson().toJson(couponInfo));
                    PlayRequest playRequest = new PlayRequest("coupon_get");
                    playRequest.setCouponInfo(couponInfo);
                    RxBus.get().post("refresh",playRequest);
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_use_coupon);

        // Width is the screen width minus 80 dp; height wraps the content.
        getWindow().setLayout(Utils.getScreenW(context) - Utils.dip2px(context, 80), WindowManager.LayoutParams.WRAP_CONTENT);
        countdownView = findViewById(R.id.m_coupon_time_tv);

        nameText = (TextView) findViewById(R.id.m_name_tv);
        endTimeText = (TextView) findViewById(R.id.m_endtime_tv);
        priceText = (TextView) findViewById(R.id.m_price_tv);
        discountText = (TextView) findViewById(R.id.m_discount_tv);

        discountPriceText = (TextView) findViewById(R.id.m_discount_price_tv);
        oldPriceText = (TextView) findViewById(R.id.m_old_price_tv);

        wechatCheck = (ImageView) findViewById(R.id.m_wechat_iv);
        alipayCheck = (ImageView) findViewById(R.id.m_alipay_iv);

        buyButton = (GradientView) findViewById(R.id.m_buy_tv);
        closeButton = (ImageView) findViewById(R.id.m_close_iv);

        buyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        wechatCheck.setOnClickListener(this);
        alipayCheck.setOnClickListener(this);
        updateCheckIcons();

        if (couponInfo!=null){

            // With no end_time, start_time becomes the current Unix time in seconds and end_time
            // becomes that plus getCouponTime. If the coupon's endtime, parsed as yyyy-MM-dd
            // HH:mm:ss and compared directly, is earlier, it wins. Example: now 1000 plus 3600
            // gives 4600, but an endtime of 3000 makes end_time 3000.
            if (StringUtil.isEmpty(couponInfo.end_time)){
                couponInfo.start_time=System.currentTimeMillis()/1000+"";
                int couponTime=GrayControlManager.getInstance().getCouponTime();
                long endTime=Long.parseLong(couponInfo.start_time)+couponTime;
                couponInfo.end_time=endTime+"";

                long time=Long.parseLong(  ApiConfig.toTimestamp(couponInfo.endtime,"yyyy-MM-dd HH:mm:ss"));
                if (time-endTime>0){
                    couponInfo.end_time=endTime+"";
                }else {
                    couponInfo.end_time=time+"";
                }
            }

            // Total coupon length in seconds. Days are shown only when it is at least a day, since
            // the first two branches set the same hour, minute and second display.
            long dank_time=(Long.parseLong(couponInfo.end_time)-Long.parseLong(couponInfo.start_time));
            DynamicConfig.Builder builder = new DynamicConfig.Builder();
            if (dank_time<60*60){
                builder.setShowDay(false)
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(true)
                        .setShowMillisecond(false);
            }else if (dank_time<60*60*24){
                builder.setShowDay(false)
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(true)
                        .setShowMillisecond(false);
            }else {
                builder.setShowDay(true)
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(true)
                        .setShowMillisecond(false);
            }
            DynamicConfig dankConfig1 = builder.build();
            countdownView.dynamicShow(dankConfig1);
            // Seconds left from now until end_time, turned into milliseconds for the countdown.
            long end_seconds=Long.parseLong(couponInfo.end_time)- System.currentTimeMillis()/1000;
            countdownView.start(end_seconds*1000);



            nameText.setText(couponInfo.desc);
            endTimeText.setText(ApiConfig.formatTime(""+couponInfo.end_time,"yyyy-MM-dd"));
            priceText.setText("" + Utils.setFormat("#.##",couponInfo.price));
            discountText.setText("终身会员仅");
            // Discounted price is promotionPrice minus the coupon price, parsed as floats and
            // formatted with "#.##"; for example, 98 minus 30 shows 68. chargeInfo must be set
            // whenever couponInfo is.
            String price=(Float.parseFloat(chargeInfo.promotionPrice)-Float.parseFloat(couponInfo.price))+"";
            discountPriceText.setText("" + Utils.setFormat("#.##",price ));
            oldPriceText.setText(chargeInfo.promotionPrice);
            //中划线
            oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //抗锯齿
            oldPriceText.getPaint().setAntiAlias(true);
        }

        couponFilePath= CommonConfig.getCouponFilePath();




    }



    String couponFilePath;
CountdownView countdownView;

    /**
     * Shows the chosen icon for whichever of 1 or 2 selectedPay holds and the unchosen icon for
     * the other.
     */
    private void updateCheckIcons() {
        wechatCheck.setImageResource(selectedPay == 1 ? R.mipmap.icon_coupon_choice : R.mipmap.icon_coupon_unchoice);
        alipayCheck.setImageResource(selectedPay == 2 ? R.mipmap.icon_coupon_choice : R.mipmap.icon_coupon_unchoice);
    }

    public void setChargeInfo(ChargeInfo chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

    /**
     * Only used if set before the first show; onCreate may also write start_time and end_time into
     * this same object.
     */
    public void setCouponInfo(CouponInfos couponInfo) {
        this.couponInfo=couponInfo;
    }

    ItemClickListener itemsListener;
    public void setItemsListener(ItemClickListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
