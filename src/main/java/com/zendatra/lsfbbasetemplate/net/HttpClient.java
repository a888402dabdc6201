/*
 * Builds and sends the app's OkHttp requests: form posts, JSON posts, multipart uploads and GETs.
 * Two clients share one disk cache in the app's cache directory; cacheClient also rewrites
 * response cache headers so replies stay cacheable for Config.getCacheTime() seconds. Most request
 * methods first let Token add its data to the request builder using the original url, then attach
 * parameters, add lang=gm through TransformGM when the static ISGM flag is set, and enqueue with
 * the caller's Callback. The static fields read Config.getmContext() when the class is first
 * loaded, so that context has to be available before any use of HttpClient.
 */
package com.zendatra.lsfbbasetemplate.net;

import android.net.Uri;

import com.google.gson.Gson;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.net.Token;
import com.zendatra.lsfbbasetemplate.utils.AES;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpClient {
    /**
     * 缓存地址
     */
    private static String cacheDirectory = Config.getmContext().getCacheDir().getPath();
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes for the shared cache.
     */
    static int cacheSize = 10 * 1024 * 1024;// 10 MiB
    /**
     * The directory name includes the package name, and both clients write to this one Cache
     * object.
     */
    static Cache cache = new Cache(new File(cacheDirectory, "cache_" + Config.getmContext().getPackageName()), cacheSize);//设置缓存
    /**
     * 180-second connect and read timeouts. Used for posts and uploads; get() uses cacheClient
     * instead.
     */
    public static OkHttpClient client = new OkHttpClient.Builder().connectTimeout(180, TimeUnit.SECONDS)
            .readTimeout(180, TimeUnit.SECONDS).cache(cache).build();

    private static final String TAG = "HttpClick";
    public static final MediaType MEDIA_TYPE_ALL = MediaType.parse("*/*");


    public static OkHttpClient getClient() {
        return client;
    }

    /**
     * As a network interceptor it rewrites only responses that come from the network, before the
     * cache stores them. If getCacheTime() returns 60, the header becomes "public, max-age=60",
     * and a later allowed request within 60 seconds is served from the cache.
     */
    private final static Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {//设置缓存
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder().
                    removeHeader("Pragma").
                    removeHeader("Cache-Control").
                    header("Cache-Control", "public, max-age=" + Config.getCacheTime()).
                    build();
        }
    };

    public static OkHttpClient cacheClient = new OkHttpClient.Builder()
            .addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
            .connectTimeout(180, TimeUnit.SECONDS)
            .readTimeout(180, TimeUnit.SECONDS).cache(cache).build();


    /**
     * Static and shared by all instances. When true, post, postReqBody and get send their url
     * through TransformGM; the upload methods do not.
     */
    public static boolean ISGM = false;

    public void post(String url, HashMap<String, String> map, boolean isId, Callback callback) {
        Request.Builder builder = new Request.Builder();
        if (isId) {
            Token.getTokenHaveId(url, builder);
        } else {
            Token.getToken(url, builder);
        }
        // The builder already holds Token's additions; noTokenPost only attaches the form body.
        noTokenPost(url, builder, map, callback);
    }

    /**
     * 发送post
     *
     * @param url
     * @param o
     * @param callback
     */
    public void postReqBody(String url, Object o,boolean isId, Callback callback) {

        Request.Builder builder = new Request.Builder();
        if (isId) {
            Token.getTokenHaveId(url, builder);
        } else {
            Token.getToken(url, builder);
        }

        LsfbLog.e(TAG, url);
        // TransformGM runs after Token has been given the url, so Token never sees the added lang
        // parameter.
        if (ISGM) {
            url = TransformGM(url);
        }
        String requestBody = new Gson().toJson(o);

        // Here POST_ENCODE changes only what is logged; the body sent is the plain JSON string
        // either way.
        if (Config.POST_ENCODE == 1) {
            LsfbLog.e("v:" + AES.encode(requestBody));
        } else {
            LsfbLog.e("requestBody: " + requestBody);
        }
        //创建一个请求实体对象 RequestBody
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestBody);
        //创建一个请求
        try {
            // An invalid url makes builder.url throw. The exception is caught and logged, and the
            // callback is never called.
            Request request = builder.url(url).post(body).build();
            client.newCall(request).enqueue(callback);

        } catch (Exception e) {
            LsfbLog.e("网络请求超时");
        }


    }

    /**
     * Takes a builder that the caller has already prepared, so it adds no Token data itself.
     */
    public void noTokenPost(String url, Request.Builder builder, HashMap<String, String> map, Callback callback) {
        LsfbLog.e(TAG, url);
        if (ISGM) {
            url = TransformGM(url);
        }
        FormBody.Builder b = new FormBody.Builder();
        Iterator<Map.Entry<String, String>> entryIterator = map.entrySet().iterator();


        FormBody body;
        // In encoded mode, the whole map is turned into one JSON object, AES-encoded and sent as a
        // single "data" field: {a=1} becomes data=AES.encode("{\"a\":\"1\"}"). Otherwise each
        // entry becomes its own form field.
        if (Config.POST_ENCODE == 1) {
            String o = AES.encode(new JSONObject(map).toString());
            b.add("data", o);
            LsfbLog.e("k:" + "data" + "   v:" + o);
        } else {
            while (entryIterator.hasNext()) {
                Map.Entry<String, String> next = entryIterator.next();
                b.add(next.getKey(), next.getValue());
                LsfbLog.e("k:" + next.getKey() + "   v:" + next.getValue());
            }
        }
        //创建一个请求实体对象 RequestBody
        body = b.build();

        //创建一个请求
        try {
            Request request = builder.url(url).post(body).build();
            client.newCall(request).enqueue(callback);

        } catch (Exception e) {
            LsfbLog.e("网络请求超时");
        }
    }


    public void postFile(String url, HashMap<String, String> map, List<File> files, Callback callback) {
        //创建
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        //设置post的文本信息
        for (Map.Entry<String, String> item : map.entrySet()) {
            builder.addFormDataPart(item.getKey(), item.getValue());
        }

        //设置post的file
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            builder.addFormDataPart("img" + i, file.getName(), RequestBody.create(MEDIA_TYPE_ALL, file));
        }

        // Builds the body only to count its parts, e.g. 2 map entries and 3 files give 5. The
        // request below builds it again.
        LsfbLog.e("parts:" + builder.build().parts().size());

        Request.Builder b = new Request.Builder();
        if (Config.getUserId() != null) {
            Token.getTokenHaveId(url, b);
        } else {
            Token.getToken(url, b);
        }

        Request request = b.url(url).post(builder.build()).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Runs synchronously and blocks the calling thread. Token adds nothing here. Returns null when
     * execution throws; otherwise the caller owns the Response and should close it.
     */
    public Response postFileSync(String url, HashMap<String, String> map, List<File> files) {
        //创建
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        //设置post的文本信息
        for (Map.Entry<String, String> item : map.entrySet()) {
            builder.addFormDataPart(item.getKey(), item.getValue());
        }

        //设置post的file
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            builder.addFormDataPart("img" + i, file.getName(), RequestBody.create(MEDIA_TYPE_ALL, file));
        }

        LsfbLog.e("parts:" + builder.build().parts().size());

        Request.Builder b = new Request.Builder();


        Request request = b.url(url).post(builder.build()).build();
        try {
            Response execute = client.newCall(request).execute();
            return execute;
        } catch (Exception e) {
            LsfbLog.e(e);
        }
        return null;

    }

    /**
     * get请求
     *
     * @param url      连接地址
     */
    public void get(String url, HashMap<String, String> map, boolean isId, boolean isCache, Callback callback) {
        Request.Builder builder = new Request.Builder();
        Iterator<Map.Entry<String, String>> entryIterator = map.entrySet().iterator();

        // Token receives the url before the query string is appended.
        if (isId) {
            Token.getTokenHaveId(url, builder);
        } else {
            Token.getToken(url, builder);
        }

        // Keys and values are URL-encoded. {a=1, b=2} gives "&a=1&b=2", and replacing the first
        // "&" yields url?a=1&b=2, in HashMap iteration order; a url that already has a query
        // keeps its "?" and gets "&a=1&b=2". An empty map leaves url unchanged.
        String s = "";
        while (entryIterator.hasNext()) {
            Map.Entry<String, String> next = entryIterator.next();
            s += "&" + Uri.encode(next.getKey()) + "=" + Uri.encode(next.getValue());
            LsfbLog.e("k:" + next.getKey() + "   v:" + next.getValue());
        }
        url += url.contains("?") ? s : s.replaceFirst("&", "?");
        if (ISGM) {
            url = TransformGM(url);
        }
        LsfbLog.e(url);
        Request request;
        // Both branches use cacheClient. FORCE_NETWORK skips reading from the cache, but the
        // rewritten response can still be stored for later cached requests.
        if (isCache) {
            //有一定时间的缓存数据
            request = builder.url(url).build();
            LsfbLog.e("use cache");
            cacheClient.newCall(request).enqueue(callback);

        } else {
            //实时网络访问
            request = builder.cacheControl(CacheControl.FORCE_NETWORK).url(url).build();
            cacheClient.newCall(request).enqueue(callback);
        }

    }

    private String TransformGM(String url) {
        String restr;
        if (url.indexOf("?") == -1) {
            restr = url + "?lang=gm";
        } else {
            int posfh = url.indexOf("?");
            String substring = url.substring(posfh + 1, url.length());
            restr = url.replace(url.substring(posfh, url.length()), "?lang=gm&" + substring);

        }
        return restr;
    }

}
