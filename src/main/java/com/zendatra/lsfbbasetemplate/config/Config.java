/*
 * Holds the template's process-wide static settings: the network header type, the token prefix and
 * suffix read from manifest meta-data, image-loader flags, style values, cache time and the
 * logged-in user id. Config(Context) must run first. It stores the context that getUserId and
 * setUserId pass to SPUtils. It also checks the LSFBTOKEN meta-data against a value derived from
 * the package name and exits the process on a mismatch or any error. Finally it starts Fresco when
 * userFresco is set. setPOSTSecretkey sets POST_ENCODE to 1 and writes a 16-character key into
 * AES.keyBytes.
 */
package com.zendatra.lsfbbasetemplate.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.squareup.okhttp.OkHttpClient;
import com.zendatra.lsfbbasetemplate.BaseServer.LsfbURLString;
import com.zendatra.lsfbbasetemplate.net.MD5;
import com.zendatra.lsfbbasetemplate.utils.AES;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

public class Config {

    /**
     * 0 means POST parameters are sent as they are; setPOSTSecretkey sets it to 1.
     */
    public static int POST_ENCODE = 0;//post 传递参数是否加密
    public static boolean vertica = true;//当前屏幕移动方向，默认为竖屏 高为最长 长为最短
    public static int TOKENTYPE = 1;//网络请求的header类型
    public static String Net_Token_Prefix;//请求token的类型
    public static String Net_Token_Suffix;//请求token的类型的后缀
    public static boolean userFresco=true;//默认使用fresco
    public static boolean userPicasso=true;//默认使用Picasso

    public static boolean isDebug = true;//默认是debug模式
    public static int Style_AppColor = 0xffff4081;//主体色
    public static boolean Style_Immersion = true;//是否启用沉浸式
    public static boolean showTitlebarLine=false;//是否显示TitleBar的下面的线

    private static String VERSION="1.0";//本地存储的VersionCode
    /**
     * Default 600; this class only reads and writes it through getCacheTime and setCacheTime.
     */
    private static int cacheTime=600 ;//数据缓存的时间
    /**
     * Stays null until Config(Context) runs; getUserId and setUserId pass it to SPUtils, so they
     * need that call first.
     */
    private static Context mContext;//为全局util方法提供上下文

    /**
     * Cached copy of the "userid" preference, loaded lazily by getUserId.
     */
    private static String userid;//标记登录的用户

    public static void setScreen(boolean vertica){
        Config.vertica=vertica;
    }

    public static String getVERSION() {
        return VERSION;
    }

    public static void setVERSION(String VERSION) {
        Config.VERSION = VERSION;
    }

    public static int getCacheTime() {
        return cacheTime;
    }

    public static void setCacheTime(int cacheTime) {
        Config.cacheTime = cacheTime;
    }

    public static Context getmContext() {
        return mContext;
    }

    /**
     * Forces the key to exactly 16 characters: a shorter key is padded with 'a', so "abc" gets 13
     * 'a's added, and a longer key keeps its first 16. POST_ENCODE is set before the key is
     * examined, so a null key throws at length() with POST_ENCODE already 1.
     */
    public static void setPOSTSecretkey(String POSTSecretkey) {
        POST_ENCODE = 1;
        if(POSTSecretkey.length()<16){
            StringBuffer sb=new StringBuffer(POSTSecretkey);
            for (int i=POSTSecretkey.length();i<16;i++){
                sb.append("a");
            }
            POSTSecretkey=sb.toString();
        }else if(POSTSecretkey.length()>16){
            POSTSecretkey=POSTSecretkey.substring(0,16);
        }
        AES.keyBytes = POSTSecretkey;
    }

    /**
     * A token mismatch, missing meta-data (metaData null) or any exception logs a message and ends
     * the process with System.exit(0).
     */
    public static void Config(Context context){
        mContext=context;
        try {
            LsfbLog.e(context.getPackageName());
            ApplicationInfo appInfo=context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // LSFBTOKEN must match checkToken's value for this exact package name, so a token
            // built for another package name fails here.
            if(!checkToken(appInfo.metaData.getString("LSFBTOKEN"), context.getPackageName())){
                LsfbLog.e("密钥不正确");
                System.exit(0);
            }
            Net_Token_Prefix=appInfo.metaData.getString("Net_Token_Prefix");
            Net_Token_Suffix=appInfo.metaData.getString("Net_Token_Suffix");
            // When userFresco is true (the default), Fresco is set up with an OkHttp-backed image
            // pipeline.
            if(userFresco){
                Fresco.initialize(context, OkHttpImagePipelineConfigFactory.newBuilder(context, new OkHttpClient()).build());
            }
        }catch (Exception e){
            LsfbLog.e("参数配置有误"+ Log.getStackTraceString(e.fillInStackTrace()));
            System.exit(0);
        }
    }

    /***
     * 传入服务器地址
     * @param BASEURL
     */
    public static void ConfigBaseURL(String BASEURL){
        LsfbURLString.Build().setBASEURL(BASEURL);
    }

    /***
     * 判断是否已经login已经登录的用户标记为空则为null
     * @return
     */
    public static String getUserId() {
        // Preferences are read only when the cached value fails Valid.noNull; the stored default
        // is "".
        if(!Valid.noNull(userid)){
            userid= SPUtils.get(mContext,"userid","").toString();
        }
        // An empty id, whether cached or just read, is returned as null, meaning no user is logged
        // in.
        return userid.isEmpty()?null:userid;
    }

    /***
     * 设置唯一登录用户的标记
     * @param userid
     */
    public static void setUserId(String userid) {
        // Updates both the cache and the preference, so later getUserId calls skip the preference
        // read.
        Config.userid = userid;
        SPUtils.put(mContext,"userid",userid);
    }

    /**
     * Builds the expected token from the package name's MD5 hex, split into halves. Each character
     * of the second half is shifted by its index x: minus x at even x, plus x at odd x. Index 0 is
     * unchanged, index 1 gets +1 and index 2 gets -2. Each character of the first half gets +1,
     * and the joined string is hashed again.
     */
    private static boolean checkToken(String mToken,String mPackName){
        String key1=MD5.GetMD5Code(mPackName);
        LsfbLog.e(key1);
        key1=key1.substring(0,key1.length()/2);
        LsfbLog.e(key1);
        String key2=MD5.GetMD5Code(mPackName);
        key2=key2.substring(key2.length()/2,key2.length());
        LsfbLog.e(key2);
        char[] tempByte1=key2.toCharArray();
        char[] tempByte2=key1.toCharArray();
        for (int x=0;x<tempByte1.length;x++){
            if(x%2==0){
                tempByte1[x]-=x;
            }else {
                tempByte1[x]+=x;
            }
        }

        for (int x=0;x<tempByte2.length;x++){
            tempByte2[x]+=1;
        }
        // Order matters: the transformed second half comes first, then the first half.
        String key=new String(tempByte1)+new String(tempByte2);
        String md5=MD5.GetMD5Code(key);
        return md5.equals(mToken);
    }


}
