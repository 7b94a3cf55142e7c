/*
 * Interface of int constants: values run from 0 to 15, then 17 and 18, so there is no 16 and the
 * codes are not contiguous.
 */
package com.quanera.fye.network.bean;

public interface BillType {
    int CONSUME = 0;
    int EXCHANGE = 1;
    int PAYPAL = 2;
    int ALIPAY = 3;
    int WXPAY = 4;
    int GOOGLEPAY = 5;
    int REWARDVIDEO = 6;
    int APPLEPay = 7;
    int TEXTSAMPLEAPPLE = 8;
    int RECORDSAMPLEAPPLE = 9;
    int RECORDSAMPLE = 10;
    int LUCKWHEEL = 11;
    int PAYALIVIP = 12;
    int PAYWXVIP = 13;
    int APPLEPAYVIP = 14;
    int VIPCONSUME = 15;
    int RECOMMENT = 17;
    int REALBILL = 18;
}
