package com.talnotro.platform.Utils;

import android.content.Context;

/**
 * Holds the context of the screen that asks for permissions.
 */
public final class PermissionSetting {

    private final Context mContext;

    public PermissionSetting(Context context) {
        this.mContext = context;
    }
}
