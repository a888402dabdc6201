package com.talnotro.platform.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talnotro.platform.R;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;

/**
 * Small helpers shared by the app's screens.
 */
public class LittleUtils {

    /**
     * Sent with every request to the platform and appended to its page URLs.
     */
    public static String token_app = "";
    public static String time_app = "";

    /**
     * The app's versionCode as text, "" if the package can't be read.
     */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * An 11-digit mainland mobile number: 1, then 3-9, then nine digits.
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String getActivityName(Context context) {
        return context.getClass().getSimpleName();
    }

    /**
     * Seconds as "d天h小时m分钟"; a negative time (already expired) shows as 0.
     */
    public static String formatSeconds(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return seconds / 86400 + "天" + seconds % 86400 / 3600 + "小时" + seconds % 3600 / 60 + "分钟";
    }

    /**
     * A duration of days and hours in seconds; 0 only when both are 0.
     */
    public static int getS(int days, int hours) {
        return days * 86400 + hours * 3600;
    }

    /**
     * Logs msg in pieces, since a single log line is cut off after about 4000 characters.
     */
    public static void e(String tag, String msg) {
        int max = 4000;
        for (int i = 0; i < msg.length(); i += max) {
            Log.e(tag, msg.substring(i, Math.min(msg.length(), i + max)));
        }
    }

    /**
     * Shows the system message; an empty one shows nothing.
     */
    public static void showDialogs(Activity ctx, String content) {
        if (isEmpty(content)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.MyAlertDialogStyle);
        builder.setTitle("系统消息");
        builder.setMessage(content);
        builder.setPositiveButton("确定", null);
        builder.show();
    }

    /**
     * Remembers the logged-in user, so LoginActivity logs in by itself next time.
     */
    public static void saveuser(String userId, Context context) {
        SPUtils.put(context, "userid1", userId);
    }

    public static void setImg(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(url).into(imageView);
    }

    /**
     * Whether WeChat (package com.tencent.mm) is installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
