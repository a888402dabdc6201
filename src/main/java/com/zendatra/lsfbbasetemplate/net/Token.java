package com.zendatra.lsfbbasetemplate.net;

import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import okhttp3.Request;

/**
 * Adds the request headers. The token is the MD5 of Net_Token_Prefix + url + Net_Token_Suffix
 * (both from the manifest, a missing one counts as ""). Errors are only logged, so a request
 * always goes out.
 */
public class Token {

    public static void getToken(String url, Request.Builder builder) {
        try {
            String prefix = Config.Net_Token_Prefix == null ? "" : Config.Net_Token_Prefix;
            String suffix = Config.Net_Token_Suffix == null ? "" : Config.Net_Token_Suffix;
            builder.header("token", MD5.GetMD5Code(prefix + url + suffix));
        } catch (Exception e) {
            LsfbLog.e(e);
        }
    }

    /**
     * As getToken, plus the logged-in user's id when there is one.
     */
    public static void getTokenHaveId(String url, Request.Builder builder) {
        getToken(url, builder);
        try {
            String userId = Config.getUserId();
            if (userId != null) {
                builder.header("userid", userId);
            }
        } catch (Exception e) {
            LsfbLog.e(e);
        }
    }
}
