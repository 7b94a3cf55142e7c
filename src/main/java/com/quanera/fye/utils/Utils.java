/*
 * Static helpers for an Android app, grouped by theme. They cover unit conversion, dialogs built
 * on ConfirmDialog, device identity and screen metrics, image saving, customer-service entry and
 * startup setup for analytics, refresh widgets and locale. showTip, showUpTip and closeTip share
 * the static confirmDialog field, so showing one tip closes the earlier one, while the permission
 * dialogs each build their own. Screen size, device size, app channel and device id are looked up
 * once and then cached in static fields or preferences. goService and unicornLogOut call each
 * other to replace a stale customer-service identity and then retry with a growing counter.
 */
package com.quanera.fye.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.quanera.fye.BaseApplication;
import com.quanera.fye.R;
import com.quanera.fye.activity.PermissionActivity;
import com.quanera.fye.activity.home.LanguageAcitivity;
import com.quanera.fye.activity.mine.ChargeActivity;
import com.quanera.fye.activity.mine.LoginActivity;
import com.quanera.fye.activity.mine.PreLoginActivity;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.callback.TimeCallback;
import com.quanera.fye.dialog.ConfirmDialog;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.AudioRecorderManager;
import com.quanera.fye.manager.CoinManager;
import com.quanera.fye.manager.TranslateSocketManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.ChoiceLanInfo;
import com.quanera.fye.network.bean.KFBean;
import com.quanera.fye.network.bean.UserInfo;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixleno.baseutils.util.ApiConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class Utils {
    /**
     * Cache for getDeviceInfo, where {0, 0} means not filled yet. The same array object is
     * returned to every caller, so writing into the returned array changes what later callers see.
     */
    private static int[] deviceWidthHeight = new int[2];
    /**
     * Filled lazily by getScreenSize on its first call and reused after that. Once it is non-null
     * the display is not queried again, so the width and height stay those from that first call.
     */
    public static DisplayMetrics dm;
    /**
     * The 62-character alphabet (26 upper case, 26 lower case, 10 digits) that randomDeviceId
     * draws from.
     */
    private static final char[] legalChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

    /**
     * Adding 0.5 before the int cast rounds to nearest for non-negative values. For example, 10 dp
     * at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28 px.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) ((dpValue * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Uses the same rounding as dip2px. For example, 100 px at density 3 gives 33.33 + 0.5 =
     * 33.83, which casts to 33 dp.
     */
    public static int px2dip(Context context, float pxValue) {
        return (int) ((pxValue / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * The result stays a float, so the added 0.5 remains in the value rather than rounding it. For
     * example, 30 px at scaledDensity 3 returns 10.5.
     */
    public static float px2sp(Context context, float pxValue) {
        return ((pxValue / context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    /**
     * Also a float with 0.5 added. For example, 14 sp at scaledDensity 3 returns 42.5.
     */
    public static float sp2px(Context context, float spValue) {
        return ((spValue * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    /**
     * Starts the language picker for a result under request code 1000, which the calling activity
     * must check in onActivityResult. type, from and the current selection travel as the extras
     * "type", "from" and "language".
     */
    public static void chooseLanguage(Activity context, int type, int from, ChoiceLanInfo selectedLanguage) {
        Intent intent = new Intent(context, LanguageAcitivity.class);
        intent.putExtra("type", type);
        intent.putExtra("from", from);
        intent.putExtra("language", selectedLanguage);
        context.startActivityForResult(intent, 1000);
    }

    /**
     * The one dialog used by both showTip overloads, showUpTip and closeTip. Each of them
     * dismisses and clears any earlier dialog first, so at most one of these tips is held at a
     * time.
     */
    private static ConfirmDialog confirmDialog;

    /**
     * Sets the text and then scrolls inside the TextView so that its last line is visible. The
     * full content height is estimated as line count times line height. For example, 10 lines of
     * 40 px in a 300 px view give an offset of 400 and a scroll of 100.
     */
    public static void refreshSpeakText(final TextView speakText, String text) {
        speakText.setText(text);
        // 每次文本后追加后，要求scrollview滚动到底
        int offset = speakText.getLineCount() * speakText.getLineHeight();
        // The view only scrolls when the content is taller than the view, which keeps scrollTo
        // from getting a negative y when the text fits.
        if (offset > speakText.getHeight()) {
            speakText.scrollTo(0, offset - speakText.getHeight());
        }
    }

    /**
     * Parses number as a double and formats it with the given DecimalFormat pattern, rounding half
     * up. For example, pattern "0.00" with "3.14159" gives "3.14". Non-numeric input throws
     * NumberFormatException.
     */
    public static String setFormat(String format, String number) {
        DecimalFormat df = new DecimalFormat(format);
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(Double.parseDouble(number));
    }

    /**
     * Does nothing if no tip is held, so it may be called freely, for example when a screen
     * closes.
     */
    public static void closeTip() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * The context must be an Activity because of the cast. The button labelled by negativeText reports 0
     * and the one labelled by positiveText reports 1. The listener runs before the dialog is dismissed.
     */
    public static void showTip(final Context context, String message, String negativeText, String positiveText, final ItemClickListener listener) {
        Activity activity = (Activity) context;
        // Showing nothing for a finishing activity keeps the dialog from being attached to a
        // window that is going away.
        if (activity.isFinishing()) return;
        // The earlier tip is dismissed first so the field only refers to the newest dialog.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        confirmDialog = new ConfirmDialog(context);
        confirmDialog.setTitleText(context.getString(R.string.温馨提示));
        confirmDialog.setMessage(message);
        confirmDialog.setNegativeButton(negativeText, new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemsClick(0);
                }
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setPositiveButton(positiveText, R.drawable.bg_tip_left, R.color.white, new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemsClick(1);
                }
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Works like the other overload, but takes the title from the caller instead of a fixed
     * resource string. The negative button reports 0 and the positive button reports 1, and the
     * listener is called before dismissal.
     */
    public static void showTip(final Context context, String title, String message, String negativeText, String positiveText, final ItemClickListener listener) {
        Activity activity = (Activity) context;
        if (activity.isFinishing()) return;
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        confirmDialog = new ConfirmDialog(context);
        confirmDialog.setTitleText(title);
        confirmDialog.setMessage(message);
        confirmDialog.setNegativeButton(negativeText, new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemsClick(0);
                }
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setPositiveButton(positiveText, R.drawable.bg_tip_left, R.color.white, new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemsClick(1);
                }
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * A one-button notice whose button only dismisses it and reports to no one. Unlike showTip, it
     * closes any earlier tip before checking the context, so a null or finishing context still
     * removes an open tip. The context must be an Activity because of the cast.
     */
    public static void showUpTip(Context context) {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (context == null) return;
        Activity activity = (Activity) context;
        if (activity.isFinishing()) return;
        confirmDialog = new ConfirmDialog(context);
        confirmDialog.setTitleText(context.getString(R.string.温馨提示));
        confirmDialog.setMessage(context.getString(R.string.请升级版本));
        confirmDialog.setPositiveButton(context.getString(R.string.当前版本不可用), R.drawable.bg_tip, R.color.white, new View.OnClickListener() {
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Does no storage work here. It posts two PlayRequest events on the "refresh" tag,
     * "init_sdcard" first and then "userinfo", and RxBus subscribers carry out the work.
     */
    public static void initSDCard() {
        RxBus.get().post("refresh", new PlayRequest("init_sdcard"));
        RxBus.get().post("refresh", new PlayRequest("userinfo"));
    }

    /**
     * initRootPath runs first because every path getter below is read after it. Seven directories
     * are then created (voice data, conf, log, tmp, translate, image and sign). mkdirs also
     * creates any missing parent directories.
     */
    public static void createDirectory() {
        CommonConfig.initRootPath();
        File rootFile = new File(CommonConfig.getVoiceDataPath());
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        File confFile = new File(CommonConfig.getConfPath());
        if (!confFile.exists()) {
            confFile.mkdirs();
        }
        File logFile = new File(CommonConfig.getLogPath());
        if (!logFile.exists()) {
            logFile.mkdirs();
        }
        File tmpFile = new File(CommonConfig.getTmpPath());
        if (!tmpFile.exists()) {
            tmpFile.mkdirs();
        }
        File translateFile = new File(CommonConfig.getTranslatePath());
        if (!translateFile.exists()) {
            translateFile.mkdirs();
        }
        File imgFile = new File(CommonConfig.getImagePath());
        if (!imgFile.exists()) {
            imgFile.mkdirs();
        }
        File signFile = new File(CommonConfig.getSignPath());
        if (!signFile.exists()) {
            signFile.mkdirs();
        }
    }

    /**
     * Writes "refuse_sdcard" as true as soon as the dialog is built, before the user chooses, and
     * writes it again on refusal. Agreeing calls listener.onTimeReady, and the flag stays true in
     * that case too.
     */
    public static void showRequestPermission(Context context, TimeCallback listener) {
        SPUtils.put("refuse_sdcard", Boolean.TRUE);
        final ConfirmDialog tip = new ConfirmDialog(context);
        tip.setTitleText(context.getString(R.string.使用提示));
        tip.setMessage(context.getString(R.string.存储保存信息));
        tip.setNegativeButton(context.getString(R.string.不同意), new View.OnClickListener() {
            public void onClick(View v) {
                SPUtils.put("refuse_sdcard", Boolean.TRUE);
            }
        });
        tip.setPositiveButton(context.getString(R.string.同意), 0, 0, new View.OnClickListener() {
            public void onClick(View v) {
                listener.onTimeReady();
            }
        });
        tip.show();
    }

    /**
     * refuseKey is the preference key set on refusal.
     */
    public static void showRequestPermission(Context context, String message, String refuseKey, final TimeCallback listener) {
        // Unlike the other variants, this one writes the caller's refuseKey only when the user
        // refuses. Its title and button labels are literal strings rather than resources.
        final ConfirmDialog tip = new ConfirmDialog(context);
        tip.setTitleText("使用提示");
        tip.setMessage(message);
        tip.setNegativeButton("不同意", new View.OnClickListener() {
            public void onClick(View v) {
                SPUtils.put(refuseKey, Boolean.TRUE);
            }
        });
        tip.setPositiveButton("同意", 0, 0, new View.OnClickListener() {
            public void onClick(View v) {
                listener.onTimeReady();
            }
        });
        tip.show();
    }

    /**
     * Follows the same pattern as the first variant, but uses the key "refuse_sdcard2" and button
     * labels supplied by the caller. The key is set before and on refusal, and onTimeReady runs on
     * agreement.
     */
    public static void showRequestPermission(Context context, String message, String negativeText, String positiveText, final TimeCallback listener) {
        SPUtils.put("refuse_sdcard2", Boolean.TRUE);
        final ConfirmDialog tip = new ConfirmDialog(context);
        tip.setTitleText(context.getString(R.string.使用提示));
        tip.setMessage(message);
        tip.setNegativeButton(negativeText, new View.OnClickListener() {
            public void onClick(View v) {
                SPUtils.put("refuse_sdcard2", Boolean.TRUE);
            }
        });
        tip.setPositiveButton(positiveText, 0, 0, new View.OnClickListener() {
            public void onClick(View v) {
                listener.onTimeReady();
            }
        });
        tip.show();
    }

    /**
     * The same flow as the first storage variant, under the key "refuse_old_sdcard".
     */
    public static void showRequestPermission2(Context context, TimeCallback listener) {
        SPUtils.put("refuse_old_sdcard", Boolean.TRUE);
        final ConfirmDialog tip = new ConfirmDialog(context);
        tip.setTitleText(context.getString(R.string.使用提示));
        tip.setMessage(context.getString(R.string.存储保存信息));
        tip.setNegativeButton(context.getString(R.string.不同意), new View.OnClickListener() {
            public void onClick(View v) {
                SPUtils.put("refuse_old_sdcard", Boolean.TRUE);
            }
        });
        tip.setPositiveButton(context.getString(R.string.同意), 0, 0, new View.OnClickListener() {
            public void onClick(View v) {
                listener.onTimeReady();
            }
        });
        tip.show();
    }

    /**
     * The camera variant. "refuse_camera" is set when the dialog is built and again on refusal,
     * and agreement calls onTimeReady.
     */
    public static void showRequestCameraPermission(Context context, TimeCallback listener) {
        SPUtils.put("refuse_camera", Boolean.TRUE);
        final ConfirmDialog tip = new ConfirmDialog(context);
        tip.setTitleText(context.getString(R.string.使用提示));
        tip.setMessage(context.getString(R.string.相机进行拍照));
        tip.setNegativeButton(context.getString(R.string.不同意), new View.OnClickListener() {
            public void onClick(View v) {
                SPUtils.put("refuse_camera", Boolean.TRUE);
            }
        });
        tip.setPositiveButton(context.getString(R.string.同意), 0, 0, new View.OnClickListener() {
            public void onClick(View v) {
                listener.onTimeReady();
            }
        });
        tip.show();
    }

    /**
     * The contacts variant, using the key "refuse_read_contacts" and the same order of steps.
     */
    public static void showRequestContactPermission(Context context, TimeCallback listener) {
        SPUtils.put("refuse_read_contacts", Boolean.TRUE);
        final ConfirmDialog tip = new ConfirmDialog(context);
        tip.setTitleText(context.getString(R.string.使用提示));
        tip.setMessage(context.getString(R.string.通讯录提示));
        tip.setNegativeButton(context.getString(R.string.不同意), new View.OnClickListener() {
            public void onClick(View v) {
                SPUtils.put("refuse_read_contacts", Boolean.TRUE);
            }
        });
        tip.setPositiveButton(context.getString(R.string.同意), 0, 0, new View.OnClickListener() {
            public void onClick(View v) {
                listener.onTimeReady();
            }
        });
        tip.show();
    }

    /**
     * The recording variant, using the key "refuse_record" and the same order of steps.
     */
    public static void showRequestRecordPermission(Context context, TimeCallback listener) {
        SPUtils.put("refuse_record", Boolean.TRUE);
        final ConfirmDialog tip = new ConfirmDialog(context);
        tip.setTitleText(context.getString(R.string.使用提示));
        tip.setMessage(context.getString(R.string.录音记录声音));
        tip.setNegativeButton(context.getString(R.string.不同意), new View.OnClickListener() {
            public void onClick(View v) {
                SPUtils.put("refuse_record", Boolean.TRUE);
            }
        });
        tip.setPositiveButton(context.getString(R.string.同意), 0, 0, new View.OnClickListener() {
            public void onClick(View v) {
                listener.onTimeReady();
            }
        });
        tip.show();
    }

    /**
     * A one-time consent gate before payment. Type 1 uses the preference "wechat_pay_tip" and
     * every other type uses "alipay_pay_tip". If the flag is already set, the listener gets 1 at
     * once with no dialog. Otherwise a consent tip is shown, and the flag is stored only on
     * agreement. For example, a first call with type 2 where the user agrees gives 1, and a later
     * call with type 2 gives 1 straight away. A refusal stores nothing, so the tip appears again
     * next time.
     */
    public static void showPayTip(Activity context, int type, ItemClickListener listener) {
        if (type == 1) {
            // The cast unboxes the stored Boolean. The default of false makes a missing key count
            // as not yet agreed.
            if ((boolean) SPUtils.get("wechat_pay_tip", false)) {
                listener.onItemsClick(1);
                return;
            }
            showTip(context, "为实现让用户在" + context.getString(R.string.app_name) + "应用中使用微信支付功能，微信会收集用户发起支付时" + context.getString(R.string.app_name) + "应用生成的微信支付订单标识并向微信APP传输，并在用户进行支付操作后向" + context.getString(R.string.app_name) + "应用传输本次支付是否成功的状态信息。请注意，微信支付功能由财付通支付科技有限公司（下称“财付通公司”）提供服务。如需进一步了解微信支付功能的隐私政策，请在浏览器打开以下链接进行查看：\n https://posts.tenpay.com/posts/18ed0968618e3db204d4931651708953.html ", "不同意", "同意", new ItemClickListener() {
                public void onItemsClick(int position) {
                    if (position == 1) {
                        SPUtils.put("wechat_pay_tip", Boolean.TRUE);
                        listener.onItemsClick(1);
                        return;
                    }
                    listener.onItemsClick(0);
                }
            });
        } else if ((boolean) SPUtils.get("alipay_pay_tip", false)) {
            listener.onItemsClick(1);
        } else {
            showTip(context, context.getString(R.string.app_name) + "应用中使用支付宝支付功能，为了保障您的账户和资金安全以及支付服务的安全稳定运行，同时为了履行反洗钱、反恐怖融资、反电信网络诈骗等法定义务，支付宝需要收集和使用您的下列个人信息：不可变更设备唯一标识、可变更设备唯一标识、基本设备信息、软件安装列表以及网络信息。为实现网络链路的选择和优化，以提升用户体验，支付宝需要收集和使用网络信息。如需进一步了解支付宝支付功能的隐私政策，请在浏览器打开以下链接进行查看：\n https://opendocs.alipay.com/common/02kiq3", "不同意", "同意", new ItemClickListener() {
                public void onItemsClick(int position) {
                    if (position == 1) {
                        SPUtils.put("alipay_pay_tip", Boolean.TRUE);
                        listener.onItemsClick(1);
                        return;
                    }
                    listener.onItemsClick(0);
                }
            });
        }
    }

    /**
     * Builds media-store values for an mp4 file using raw column names. The one dateTaken value
     * fills datetaken, date_modified and date_added, so the caller decides its unit. The size is
     * read from the file at the time of the call.
     */
    public static ContentValues getVideoContentValues(Context context, File file, long dateTaken, long duration) {
        ContentValues values = new ContentValues();
        values.put("title", file.getName());
        values.put("_display_name", file.getName());
        values.put("mime_type", "video/mp4");
        values.put("datetaken", dateTaken);
        values.put("date_modified", dateTaken);
        values.put("date_added", dateTaken);
        values.put("_data", file.getAbsolutePath());
        values.put("_size", file.length());
        values.put("duration", duration);
        return values;
    }

    /**
     * Reads the default display into dm only while dm is null, then returns its width or height in
     * pixels.
     */
    private static int getScreenSize(Context context, boolean isWidth) {
        if (dm == null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
        }
        if (isWidth) {
            return dm.widthPixels;
        } else {
            return dm.heightPixels;
        }
    }

    public static int getScreenW(Context context) {
        return getScreenSize(context, true);
    }

    public static int getScreenH(Context context) {
        return getScreenSize(context, false);
    }

    /**
     * getIdentifier returns 0 when the system dimension is absent, and the -1 result then signals
     * that no height was found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Uses a cache separate from dm. The context must be an Activity because of the cast. The
     * window is only queried while both cached values are zero.
     */
    public static int[] getDeviceInfo(Context context) {
        if (deviceWidthHeight[0] == 0 && deviceWidthHeight[1] == 0) {
            DisplayMetrics metric = new DisplayMetrics();
            WindowManager windowManager = ((Activity) context).getWindowManager();
            windowManager.getDefaultDisplay().getMetrics(metric);
            deviceWidthHeight[0] = metric.widthPixels;
            deviceWidthHeight[1] = metric.heightPixels;
        }
        return deviceWidthHeight;
    }

    /**
     * Replaces each control character below 32 and DEL (127) with a space, so the length never
     * changes. For example, "a\tb\n" becomes "a b ". Null or empty input returns "".
     */
    public static String filter(String str) {
        if (str != null && str.length() > 0) {
            char[] chars = str.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] < 32 || chars[i] == 127) {
                    chars[i] = 32;
                }
            }
            return new String(chars);
        }
        return "";
    }

    /**
     * Replaces all four paddings of v, setting the top to the status bar height and the rest to 0.
     * If the height lookup fails, the top padding becomes -1.
     */
    public static void setStatusBar(Context context, View v) {
        v.setPadding(0, getStatusBarHeight(context), 0, 0);
    }

    /**
     * On API 21 and above, content is laid out behind the status bar: the translucent flag is
     * cleared and the window draws a transparent bar background. On API 19 and 20, the translucent
     * status and navigation flags are used instead. Below API 19 nothing changes. setStatusBar can
     * then push content down below the bar.
     */
    public static void setStatusBarFullTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * The stored "isWeixinInstalled" flag, which defaults to false, decides between
     * PreLoginActivity and the plain LoginActivity.
     */
    public static void goLogin(final Activity context) {
        if ((boolean) SPUtils.get("isWeixinInstalled", false)) {
            PreLoginActivity.start(context);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the charge screen on top of the given activity, leaving that activity in place.
     */
    public static void goCharge(Activity activity) {
        Intent intent = new Intent(activity, ChargeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Divides exactly in BigDecimal, rounds half up to scale digits and only then converts to
     * float. For example, ("100", "60", 2) gives 1.67 and ("90", "60", 2) gives 1.5. A divisor of
     * "0" throws ArithmeticException, and non-numeric strings throw NumberFormatException.
     */
    public static float div(String dividend, String divisor, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal numerator = new BigDecimal(dividend);
        BigDecimal denominator = new BigDecimal(divisor);
        return numerator.divide(denominator, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Opens the customer-service screen after making sure the SDK's user matches the current user.
     * There are three cases. If no id is stored or there is no user id, the method registers (with
     * the real id or a random UUID) and opens the screen on success. If the stored id equals the
     * current user's id, it opens the screen directly. If the stored id belongs to someone else,
     * it logs out first. For example, with stored "42" and user "57", logout resets the stored id
     * to "1", and goService(1) then registers "57" and opens.
     */
    public static void goService(int retryCount, Context context) {
        // retryCount counts logout-and-retry rounds. Calls with 0 to 3 proceed, so there are at
        // most four retries after the first call.
        if (retryCount > 3) return;
        // "UnicornId" holds the last id registered with the SDK, and "1" means none is registered.
        String lastUnicornId = (String) SPUtils.get("UnicornId", "1");
        final UserInfo userinfo = UserManager.getInstance().getUserInfo();
        if (StringUtil.isEmpty(userinfo.userid) || lastUnicornId.equals(userinfo.userid) || lastUnicornId.equals("1")) {
            if (lastUnicornId.equals("1") || StringUtil.isEmpty(userinfo.userid)) {
                //用户信息
                YSFUserInfo ysfUserInfo = new YSFUserInfo();

                // 未登录时使用随机的userId
                ysfUserInfo.userId = StringUtil.isEmpty(userinfo.userid) ? UUID.randomUUID().toString() : userinfo.userid;

                ysfUserInfo.authToken = "auth-token-from-user-server";

                // The extra data is a JSON list with a real_name entry (app name plus "_Android")
                // and an account entry holding the user id, or fixed text when the user is not
                // logged in.
                List<KFBean> list = new ArrayList<>();
                list.add(new KFBean("real_name", context.getString(R.string.app_name) + "_Android"));
                list.add(new KFBean(0, "account", "账号", StringUtil.isEmpty(userinfo.userid) ? "未登录" : userinfo.userid));
                ysfUserInfo.data = GsonUtils.beanToJson(list);

                Unicorn.setUserInfo(ysfUserInfo, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // The id is stored only after success, so a later call for the same user
                        // skips registration and opens the screen directly.
                        SPUtils.put("UnicornId", ysfUserInfo.userId);
                        ConsultSource source = new ConsultSource("来源页面的url", "来源页面标题", "来源扩展参数");
                        Unicorn.openServiceActivity(context, "智能客服", source);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Both failure paths go through logout, and that path retries with a
                        // higher count, so a repeated failure ends at the retryCount check.
                        unicornLogOut(retryCount, context);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        unicornLogOut(retryCount, context);
                    }
                });
                return;
            }
            ConsultSource source = new ConsultSource("来源页面的url", "来源页面标题", "来源扩展参数");
            Unicorn.openServiceActivity(context, "智能客服", source);
        } else {
            unicornLogOut(retryCount, context);
        }
    }

    /**
     * Clears the SDK user by passing null. Only on success does it reset the stored id to "1" and
     * call goService again with retryCount + 1. On failure or exception the flow ends quietly and
     * no service screen opens.
     */
    private static void unicornLogOut(int retryCount, Context context) {
        Unicorn.setUserInfo(null, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                SPUtils.put("UnicornId", "1");
                goService(retryCount + 1, context);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * Holds "umeng" until getAppChannel replaces it with the manifest's "UMENG_CHANNEL" meta-data
     * value. After that the value is cached for the rest of the process.
     */
    private static String APP_CHANNEL = "umeng";

    /**
     * Reads the application's meta-data at most once while the cached value is still "umeng". A
     * missing package is only logged, and the default is returned in that case.
     */
    public static String getAppChannel() {
        if ("umeng".equals(APP_CHANNEL)) {
            try {
                final ApplicationInfo ai = BaseApplication.getInstance().getPackageManager().getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
                APP_CHANNEL = ai.metaData.getString("UMENG_CHANNEL");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return APP_CHANNEL;
    }

    /**
     * Registers the analytics SDK with the app channel, then sets the share-platform credentials
     * and the FileProvider authority, and enables SDK logging.
     */
    public static void UMInit(Context context) {
        // isInit guards against a repeated init. preInit (the SDK's step once the user has agreed
        // to the privacy policy) runs before init.
        if (!UMConfigure.isInit) {
            UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", getAppChannel());
            UMConfigure.init(context, "YOUR_UMENG_APP_KEY", getAppChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");

            /**
             * 设置微信的key和secret
             */
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
            // The authority must match a FileProvider declared in the app manifest for shared
            // files to resolve.
            PlatformConfig.setWXFileProvider("com.quanera.fye.fileprovider");
            UMConfigure.setLogEnabled(true);
        }
    }

    /**
     * A fixed value that is not read from PackageManager, so it does not follow the installed
     * package.
     */
    public static String getVersionName() {
        return "1.0.8";
    }

    /**
     * A fixed number that, like getVersionName, is independent of the installed package.
     */
    public static int getVersionCode() {
        return 8;
    }

    /**
     * Draws 32 characters uniformly from the 62-character alphabet using java.util.Random. The
     * result is saved both to the preference "device_id" and to the device file, so getDeviceId
     * can find it again from either place.
     */
    private static String randomDeviceId(Context context) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; ++i) {
            sb.append(legalChars[random.nextInt((legalChars.length))]);
        }
        SPUtils.put("device_id", sb.toString());
        FileUtil.saveFile(CommonConfig.getDevicePath(), sb.toString(), false);
        return sb.toString();
    }

    /**
     * The lookup order is: the application's OAID if it is non-empty (this overwrites
     * "device_id"), then the stored preference, then the device file (copied back into
     * preferences), and finally a new random id. For example, a first run without an OAID creates
     * and saves a random id. If the preferences are later cleared while the file remains, the id
     * is read from the file.
     */
    public static String getDeviceId(Context context) {
        String oaid = BaseApplication.getInstance().getOaid();
        if (StringUtil.isEmpty(oaid)) {
            String deviceId = (String) SPUtils.get("device_id", "");
            if (StringUtil.isEmpty(deviceId)) {
                if (FileUtil.isExist(CommonConfig.getDevicePath())) {
                    deviceId = FileUtil.readFileData(CommonConfig.getDevicePath());
                    SPUtils.put("device_id", deviceId);
                } else {
                    deviceId = randomDeviceId(context);
                }
                return deviceId;
            }
            return deviceId;
        }
        SPUtils.put("device_id", oaid);
        return oaid;
    }

    /**
     * Returns a value from 0 to 99998, because the bound is exclusive. Nothing keeps two calls
     * from returning the same number.
     */
    public static int randomRoomId() {
        Random random = new Random();
        return random.nextInt(99999);
    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view in the window
     * has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Passes both lists unchanged under the extras "tips" and "permissions" for PermissionActivity
     * to read.
     */
    public static void goPermission(Context context, ArrayList<String> tips, ArrayList<String> permissions) {
        Intent intent = new Intent();
        intent.setClass(context, PermissionActivity.class);
        intent.putStringArrayListExtra("tips", tips);
        intent.putStringArrayListExtra("permissions", permissions);
        context.startActivity(intent);
    }

    /**
     * 保存bitmap到本地
     *
     * @param bitmap 需要保存图片
     */
    public static void saveBitmapFile(Bitmap bitmap, String filePath) {
        // Writes a PNG, which ignores the quality value, replacing any existing file at the path.
        // IOException is only printed, so callers get no signal that the write failed.
        File file = new File(filePath);//将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes any earlier trans.png, strips a PNG data-URL prefix and decodes the rest. Bad Base64
     * throws here and returns false. When decodeByteArray returns null, compress throws a
     * NullPointerException inside saveBitmapFile, which reaches the catch here and also returns
     * false. An IOException while writing is swallowed inside saveBitmapFile, so this method
     * returns true in that case.
     */
    public static boolean base64StrToImage(String imgStr) {
        final String outPutFile = CommonConfig.getImagePath() + "trans.png";
        FileUtil.delFile(outPutFile);
        String temp = imgStr.replaceAll("data:image/png;base64,", "");
        try {
            // Base64解码
            byte[] b = Base64.decode(temp, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
            Utils.saveBitmapFile(bitmap, outPutFile);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true when there is an active network that reports itself available. Whether the
     * internet is actually reachable is not checked.
     */
    public static boolean isHasNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null || !ni.isAvailable()) {
            return false;
        }

        return true;
    }

    /**
     * Shared by every caller of isFastDoubleClick, so a tap on one button counts toward the check
     * for any other button.
     */
    public static long lastClickTime = 0;

    /**
     * 快速点击判断  避免快速按钮刷新
     *
     * @param time 间隔时间
     */
    public static boolean isFastDoubleClick(int time) {
        // lastClickTime is updated on every call, including rejected ones, so a run of quick taps
        // keeps being rejected. For example, with time 500, taps at 0, 300 and 700 ms return
        // false, true and true. The first call ever compares against 0, and a negative gap from a
        // clock change returns false.
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        lastClickTime = currentTime;
        if (0 <= timeD && timeD < time) {
            return true;
        }
        return false;
    }


    public static void onSaveBitmap(Bitmap bitmap, Activity activity, ItemClickListener listener) {
        // Saves a JPEG to "fye/img/" on external storage, named by the time in seconds, so two
        // saves in the same second share a name. The listener gets 0 whether or not the write
        // succeeded. After that, API 29 and above also inserts a PNG copy through the media store,
        // while older versions request a media scan of the file.
        File dir = new File(Environment.getExternalStorageDirectory(), "fye/img/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        //用时间戳做命名
        String filename = "invite_" + System.currentTimeMillis() / 1000 + ".jpg";
        File file = new File(dir, filename);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.onItemsClick(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Utils.saveImageToGallery(activity, bitmap);
        } else {
            // 通知系统相册刷新
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
        }
    }

    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // Inserts a pending row under Pictures/winetalk, writes the PNG through the resolver, and
        // then clears IS_PENDING and DATE_EXPIRES so the image becomes visible and is not set to
        // expire. RELATIVE_PATH and IS_PENDING need API 29, which onSaveBitmap checks before
        // calling. If an IOException occurs, the row is left pending with its expiry value.
        Long timestamp = System.currentTimeMillis() / 1000;

        // 1.文件信息
        String current_time_png = String.format("winetalk_%s.png", ApiConfig.formatTime(timestamp + "", "yyyyMMdd-HHmmss"));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "winetalk"); //设置图片存放目录和目录名
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, current_time_png); //文件名
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png"); //指定格式
        values.put(MediaStore.MediaColumns.DATE_ADDED, timestamp / 1000); //添加时间（文件创建时间）
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, timestamp / 1000);//最近修改时间
        values.put(MediaStore.MediaColumns.DATE_EXPIRES, (timestamp + DateUtils.DAY_IN_MILLIS) / 1000);//文件过期时间为1天
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);

        //2. 文件保存
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            // try-with-resources closes the stream before the update, so the data is fully written
            // before the item is published.
            try (OutputStream outputStream = resolver.openOutputStream(uri)) {// bitmap数据写入输出流
                if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                    throw new IOException("Failed to compress");
                }
            }
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);//让相册程序能够看见图片
            values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);//删除过期的时间戳
            resolver.update(uri, values, null, null);

        } catch (IOException e) {
            // 保存失败时忽略
        }
    }

    /**
     * Shows the out-of-time tip, where the positive button opens charging and the negative button
     * finishes the activity. The finish frame is sent and the recorder is stopped right away,
     * without waiting for the user's choice.
     */
    public static void showChargeTip(final Activity activity, float price, int time, String order) {
        showTip(activity, activity.getString(R.string.时长已用完), activity.getString(R.string.取消), activity.getString(R.string.去充值), new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                if (position == 1) {
                    goCharge(activity);
                } else {
                    activity.finish();
                }
            }
        });
        TranslateSocketManager.getInstance().sendFinishFrame();
        AudioRecorderManager.getInstance().stop();
    }

    public static void translateFinish(final Activity activity, float price, int time, String order) {
        // The charge is price times the minutes, where the minutes are rounded to 2 decimals. For
        // example, price 0.5 and time 90 give 0.5 × 1.5 = 0.75, which is sent as "0.75" with the
        // order.
        float money = price * Utils.div("" + time, "60", 2);
        CoinManager.getInstance().consumeCoins("" + money, order);

        showTip(activity, activity.getString(R.string.时长已用完), activity.getString(R.string.取消), activity.getString(R.string.去充值), new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                if (position == 1) {
                    goCharge(activity);
                } else {
                    activity.finish();
                }
            }
        });
        TranslateSocketManager.getInstance().sendFinishFrame();
        AudioRecorderManager.getInstance().stop();
    }

    /**
     * The view must be laid out with a non-zero size, or getDrawingCache returns null and
     * createBitmap fails. The copy is taken before the cache is disabled, because disabling it
     * releases the cached bitmap.
     */
    public static Bitmap getViewBitmapNoBg(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return b;
    }

    public static String getPricacyUrl() {
        return "https://www.sample-app.example/newapp/default/#/pages/privacy/fy/privacy?app=翻译鹅&abb=Sample&c=SampleTech&type=fy&appid=fye";
    }

    public static String getUserStatementUrl() {
        return "https://www.sample-app.example/newapp/default/#/?app=翻译鹅&c=SampleTech&type=fy&abb=Sample";
    }

    /**
     * Registers global creators that SmartRefreshLayout uses for layouts without their own header
     * or footer. Only layouts created after this call pick them up, so it belongs in early
     * startup.
     */
    public static void setRefreshHeaderAndFooter() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.backgroud, R.color.txt_refresh_color);//全局设置主题颜色
                return new MaterialHeader(context).setShowBezierWave(false);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.backgroud, R.color.txt_refresh_color);//全局设置主题颜色
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }

    /**
     * Any tag other than "en" becomes "zh", so only those two locales are set. The local dm
     * shadows the static field and leaves that cache untouched. Only resources reached through
     * this context's Resources object see the new locale.
     */
    public static void setLanguage(Context context, String tag) {
        if (!tag.equals("en")) {
            tag = "zh";
        }
        Locale myLocale = new Locale(tag);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }
}
