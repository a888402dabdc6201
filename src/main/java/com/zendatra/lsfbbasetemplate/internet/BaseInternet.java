/*
 * Wraps HttpClient POST and GET calls and turns each asynchronous response into an event posted
 * through LsfbEvent. Each getData variant takes a caller-supplied result event, fills it inside
 * the HttpClient callback and posts it, so callers listen for the event rather than reading a
 * return value. The overloads differ in what they parse: a list via a Type, a whole object via a
 * Class, the "data" field of a code/msg/data envelope into a BaseEvent, or the raw body string.
 * mContext, set through setmContext, is used only to look up the network-error message. loadBitmap
 * instead decodes an image and hands it to the main thread through mDelivery.
 */
package com.zendatra.lsfbbasetemplate.internet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.zendatra.lsfbbasetemplate.Event.BaseEvent;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.IEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.net.HttpClient;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate2.R;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseInternet {
    /**
     * Codes carried by posted events: -1 marks a failed request and -2 a body that could not be
     * read as expected. The envelope overloads copy the server's own "code" on success.
     */
    public final static int MSGCODE_SUCCESS = 200;
    public final static int MSGCODE_NETERROE = -1;
    public final static int MSGCODE_JSONERROE = -2;
    /**
     * Main-thread handler; only loadBitmap uses it, so that ImageView calls run on the UI thread.
     */
    private Handler mDelivery = new Handler(Looper.getMainLooper());
    /**
     * One Gson instance, shared by every instance and callback.
     */
    private static Gson gson = new Gson();
    /**
     * Static, so one setmContext call affects every BaseInternet; when it is null, error messages
     * fall back to a literal string.
     */
    private static Context mContext=null;

    public static Context getmContext() {
        return mContext;
    }

    public static void setmContext(Context mContext) {
        BaseInternet.mContext = mContext;
    }


    /***
     * 获取指定行的数据 （未封装 返回对象不同调用时候需要去掉主要包装类）
     *
     * @param url
     * @param param
     * @param type
     * @param result
     */
    public <T extends IEvent> void getData(final String url,
                                           final HashMap<String, String> param,
                                           final Type type, final T result, boolean needCheck) {
        // Failures and non-2xx responses only log and post nothing, so a listener gets an event
        // only when a list was parsed.
        new HttpClient().post(url, param, needCheck, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body, and a body can be read only once, so the
                    // fallback parse below reuses json.
                    String json = response.body().string();
                    LsfbLog.e(json);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);

                        // Going through JSONObject means only a top-level object reaches Gson
                        // here. A top-level array throws JSONException, and an object that is no
                        // list JsonSyntaxException; both are parsed from the raw text in the catch.
                        List list = gson.fromJson(jsonObject.toString(), type);
                        result.setData(list);

                        LsfbEvent.getInstantiation().post(result);
                    } catch (JSONException | JsonSyntaxException e) {
                        try {

                            LsfbLog.e(e);
                            // If this second parse also fails, the error is only logged and no
                            // event is posted.
                            List list = gson.fromJson(json, type);
                            result.setData(list);
                            LsfbEvent.getInstantiation().post(result);
                        } catch (Exception e1) {
                            LsfbLog.e("json 解析错误");
                            LsfbLog.e(e1);
                        }

                    }
                }
            }

        });
    }

    /***
     * 获取指定行的数据 （未封装 返回对象不同调用时候需要去掉主要包装类）
     *
     * @param url
     * @param param
     * @param type
     * @param result
     */
    public <T extends IEvent> void getData(final String url,
                                           final HashMap<String, String> param,
                                           final Class type, final T result, boolean needCheck) {
        // Unlike the Type overload, failures and parse errors still post result. Its data becomes
        // a DefEvent for a network failure or a bad body, or the parsed object on success. Non-2xx
        // responses post nothing.
        new HttpClient().post(url, param, needCheck, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");
                DefEvent event = new DefEvent();
                event.setCode(MSGCODE_NETERROE);
                try {
                    // The string resource is tried first; a null context or a failed lookup falls
                    // back to the literal message.
                    if(mContext!=null) {
                        event.setMsg(mContext.getResources().getString(R.string.lsfbbasetemplate_net_neterror));
                    }else{
                        event.setMsg("没有网络");
                    }
                } catch (Exception e1) {
                    event.setMsg("没有网络");

                }

                result.setData(event);
                LsfbEvent.getInstantiation().post(result);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    JSONObject jsonObject = null;
                    LsfbLog.e(json);
                    try {

                        jsonObject = new JSONObject(json);
                        // Going through JSONObject rejects a top-level array before Gson sees it.
                        Object object = gson.fromJson(jsonObject.toString(), type);
                        result.setData(object);
                        LsfbEvent.getInstantiation().post(result);

                    } catch (Exception e) {
                        LsfbLog.e("json 解析错误");
                        LsfbLog.e(e);
                        DefEvent event = new DefEvent();
                        try {
                            // Reached when Gson could not map the object to type; the server's own
                            // fields pass through. For example, {"code":500,"msg":"x"} yields a
                            // DefEvent with code 500 and msg "x".
                            event.setCode(jsonObject.getInt("code"));
                            event.setMsg(jsonObject.getString("msg"));
                        } catch (Exception e1) {
                            // also covers a body that was not a JSON object at all
                            LsfbLog.e("json 解析错误2");
                            LsfbLog.e(e1);
                            event.setCode(MSGCODE_JSONERROE);
                            event.setMsg("json 解析错误");
                        }
                        result.setData(event);
                        LsfbEvent.getInstantiation().post(result);
                    }
                }
            }

        });
    }

    /***
     * 获取指定行的数据 （必须封装后的对象）
     *
     * @param url
     * @param param
     * @param type
     * @param result
     */
    public <T extends BaseEvent> void getData(final String url,
                                              final HashMap<String, String> param, final Class type,
                                              final T result, boolean needCheck) {
        // Expects an envelope {code, msg, data}: code and msg go straight onto result, and only
        // data is parsed into type.
        new HttpClient().post(url, param, needCheck, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");

                // Network failure: code -1, a resource or fallback message, and data set to ""
                // rather than left unset.
                result.setCode(MSGCODE_NETERROE);
                try {
                    if(mContext!=null) {
                        result.setMsg(mContext.getResources().getString(R.string.lsfbbasetemplate_net_neterror));
                    }else{
                        result.setMsg("没有网络");
                    }
                } catch (Exception e1) {
                    result.setMsg(mContext.getResources().getString(R.string.lsfbbasetemplate_net_neterror));

                }
                result.setData("");
                LsfbEvent.getInstantiation().post(result);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    LsfbLog.e(json);
                    try {

                        JSONObject jsonObject = new JSONObject(json);
                        // A missing or non-integer code throws here and goes to the outer catch.
                        // The result then carries MSGCODE_JSONERROE with the raw body as data.
                        result.setCode(jsonObject.getInt("code"));
                        try {

                            // data is re-serialised from the JSONObject and read leniently before
                            // Gson maps it; "data":null becomes the text null, which Gson turns
                            // into a null object. A missing data key or a value Gson cannot map is
                            // only logged, leaving data unset while code and msg still come from
                            // the envelope.
                            JsonReader reader = new JsonReader(new StringReader(jsonObject.get("data").toString()));
                            // 设置mTolerant为true
                            reader.setLenient(true);
                            Object object = gson.fromJson(reader, type);
                            result.setData(object);
                        } catch (Exception e1) {

                            LsfbLog.e("json data 解析错误" + json);
                        }

                        // Read after data, so a missing msg throws only after code and data are
                        // set; the outer catch then overwrites both.
                        result.setMsg(jsonObject.getString("msg"));

                        LsfbEvent.getInstantiation().post(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LsfbLog.e(e);
                        LsfbLog.e("json 解析错误2" + json);
                        result.setCode(MSGCODE_JSONERROE);
                        // The raw body string replaces any data already set, so listeners can
                        // still inspect what arrived.
                        result.setData(json);
                        LsfbEvent.getInstantiation().post(result);
                    }

                }

            }

        });
    }
    /***
     * 获取指定行的数据 （必须封装后的对象）
     *
     * @param url
     * @param param
     * @param type
     * @param result
     */
    public <T extends BaseEvent> void getDataReqBody(final String url,
                                              final Object param, final Class type,
                                              final T result, boolean needCheck) {
        // Same envelope handling as the HashMap overload. Only the request differs: param goes to
        // HttpClient.postReqBody as an object instead of a HashMap.
        new HttpClient().postReqBody(url, param, needCheck, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");

                result.setCode(MSGCODE_NETERROE);
                try {
                    if(mContext!=null) {
                        result.setMsg(mContext.getResources().getString(R.string.lsfbbasetemplate_net_neterror));
                    }else{
                        result.setMsg("没有网络");
                    }
                } catch (Exception e1) {
                    result.setMsg(mContext.getResources().getString(R.string.lsfbbasetemplate_net_neterror));

                }
                result.setData("");
                LsfbEvent.getInstantiation().post(result);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    LsfbLog.e(json);
                    try {

                        JSONObject jsonObject = new JSONObject(json);
                        result.setCode(jsonObject.getInt("code"));
                        try {

                            JsonReader reader = new JsonReader(new StringReader(jsonObject.get("data").toString()));
                            // 设置mTolerant为true
                            reader.setLenient(true);
                            Object object = gson.fromJson(reader, type);
                            result.setData(object);
                        } catch (Exception e1) {

                            LsfbLog.e("json data 解析错误" + json);
                        }

                        // As in getData, msg is read last, so a missing msg turns an otherwise
                        // parsed response into the MSGCODE_JSONERROE form.
                        result.setMsg(jsonObject.getString("msg"));

                        // Any throw before this line goes to the catch, which posts the error form
                        // instead.
                        LsfbEvent.getInstantiation().post(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LsfbLog.e(e);
                        LsfbLog.e("json 解析错误2" + json);
                        result.setCode(MSGCODE_JSONERROE);
                        result.setData(json);
                        LsfbEvent.getInstantiation().post(result);
                    }

                }

            }

        });
    }
    /***
     * 获取指定行的数据 （必须封装后的对象）
     *
     * @param url
     * @param param
     * @param type
     * @param result
     */
    public <T extends BaseEvent> void getData_Get(final String url,
                                             final HashMap<String, String> param, final Class type,
                                             final T result, boolean needCheck) {
        // Passes showCache as true, so this overload always lets HttpClient.get show cached data.
        getData_Get(url,param,type,result,needCheck,true);
    }

    /***
     * 获取指定行的数据 （必须封装后的对象）
     *
     * @param url
     * @param param
     * @param type
     * @param result
     */
    public <T extends BaseEvent> void getData_Get(final String url,
                                             final HashMap<String, String> param, final Class type,
                                             final T result, boolean needCheck,boolean showCache) {
        //是否显示缓存
        new HttpClient().get(url, param, needCheck,showCache, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LsfbLog.e("访问失败");
                    result.setCode(MSGCODE_NETERROE);
                    try {
                        if(mContext!=null) {
                            result.setMsg(mContext.getResources().getString(R.string.lsfbbasetemplate_net_neterror));
                        }else{
                            result.setMsg("没有网络");
                        }
                    } catch (Exception e1) {
                        result.setMsg(mContext.getResources().getString(R.string.lsfbbasetemplate_net_neterror));
                    }
                    result.setData("");
                    LsfbEvent.getInstantiation().post(result);

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Non-2xx responses are dropped without posting, as in the POST overloads.
                    if (response.isSuccessful()) {
                        String json = response.body().string();
                        // Closed right after its text is read; everything below works only from
                        // the json string.
                        response.body().close();
                        LsfbLog.e(json);
                        try {

                            JSONObject jsonObject = new JSONObject(json);
                            result.setCode(jsonObject.getInt("code"));
                            try {

                                JsonReader reader = new JsonReader(new StringReader(jsonObject.get("data").toString()));
                                // 设置mTolerant为true
                                reader.setLenient(true);
                                Object object = gson.fromJson(reader, type);
                                result.setData(object);
                            } catch (Exception e1) {

                                LsfbLog.e("json data 解析错误" + json);
                            }

                            result.setMsg(jsonObject.getString("msg"));

                            LsfbEvent.getInstantiation().post(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LsfbLog.e("json 解析错误2");
                            LsfbLog.e(e);
                            // The code becomes -2 and the raw body becomes data, matching the POST
                            // envelope overloads.
                            result.setCode(MSGCODE_JSONERROE);
                            result.setData(json);
                            LsfbEvent.getInstantiation().post(result);
                        }

                    }

                }

            });
    }

    /***
     * 获得直接获得连接的网页
     *
     * @param url
     * @param param
     * @param result
     */
    public <T extends IEvent> void getData(final String url,
                                           final HashMap<String, String> param,
                                           final T result, boolean needCheck) {
        // Posts the unparsed body string as data. Failures and non-2xx responses only log and post
        // nothing.
        new HttpClient().post(url, param, needCheck, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    LsfbLog.e(json);
                    try {
                        result.setData(json);
                        LsfbEvent.getInstantiation().post(result);

                    } catch (Exception e) {
                        LsfbLog.e("请求错误");
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Uses the shared HttpClient.client directly with a plain GET, without the param or needCheck
     * handling of HttpClient.post and get. The image is decoded in the callback and set on the
     * main thread.
     */
    public void loadBitmap(final ImageView imageView, String url, final int resId) {
        LsfbLog.e(url);

        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // 开启异步线程访问网络

        HttpClient.client.newCall(request).enqueue(new Callback() {
            // A failed request leaves the ImageView as it was; resId is not applied here.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // decodeStream returns null for data that is not an image, and the runnable turns
                // that into the resId fallback.
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                try {

                    // ImageView calls must run on the main thread, so they are posted through
                    // mDelivery.
                    mDelivery.post(new Runnable() {
                                       @Override
                                       public void run() {
                                           if (bitmap == null) {
                                               LsfbLog.e("图片异常");
                                               imageView.setImageResource(resId);
                                               return;
                                           }
                                           imageView.setImageBitmap(bitmap);
                                       }
                                   }
                    );
                } catch (Exception e) {
                    // Reached only if posting to the handler throws; this fallback then runs on
                    // the callback thread.
                    LsfbLog.e("图片异常");
                    imageView.setImageResource(resId);
                }


            }
        });
    }


}
