/*
 * Implements the rationale step of the permission library. It turns the pending permission names
 * into readable text, shows them in a dialog, and leaves the choice to resume or abandon the
 * request to the executor it was given.
 */
package com.talnotro.platform.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.talnotro.platform.R;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * Explains the permissions about to be asked for; the user goes on or cancels the request.
 */
public final class DefaultRationale implements Rationale {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // transformText turns the permission strings into display names, which are then joined one
        // per line.
        List<String> names = Permission.transformText(context, permissions);
        new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                .setCancelable(false)
                .setTitle("温馨提示")
                .setMessage("应用需要以下权限才能正常使用:\n" + TextUtils.join("\n", names))
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }
}
