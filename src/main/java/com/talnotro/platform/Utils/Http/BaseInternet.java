/*
 * Sends requests through HttpClient and hands each parsed reply to subscribers by posting the
 * caller's event on LsfbEvent's singleton. The getData overloads differ in how they read the body:
 * into a Gson Type or Class, into a DefEvent when parsing fails, as a raw string, or as an
 * envelope with code, msg and data fields. getDataReqBody and getData_Get use the same envelope
 * handling but send a JSON body or a GET. The static context set through setmContext supplies the
 * network-error message. loadBitmap fetches an image with HttpClient's shared client and sets it
 * on the main thread through mDelivery.
 */
package com.talnotro.platform.Utils.Http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talnotro.platform.R;
import com.talnotro.platform.Utils.LittleUtils;
import com.zendatra.lsfbbasetemplate.Event.BaseEvent;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.IEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.net.HttpClient;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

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
    public static final int MSGCODE_SUCCESS = 200;
    /**
     * Set on an event when the request itself fails. MSGCODE_JSONERROE (-2) marks a body that
     * could not be parsed; the envelope paths write the same value as a literal -2.
     */
    public static final int MSGCODE_NETERROE = -1;
    public static final int MSGCODE_JSONERROE = -2;
    /**
     * One Gson instance is shared by every parse path, across all instances of this class.
     */
    private static Gson gson = new Gson();

    /**
     * Bound to the main looper, so Runnables posted here run on the UI thread. Only loadBitmap
     * uses it.
     */
    private Handler mDelivery = new Handler(Looper.getMainLooper());
    /**
     * Static, so one value serves every instance. While it is null, the onFailure branches fall
     * back to a hard-coded message instead of the string resource.
     */
    private static Context mContext = null;

    public static Context getmContext() {
        return mContext;
    }

    public static void setmContext(Context mContext) {
        BaseInternet.mContext = mContext;
    }

    /**
     * Parses the body with a full Type, such as a list type, because the result is held in a List
     * variable. A network failure only logs and posts nothing, so subscribers get no event for it.
     */
    public <T extends IEvent> void getData(String url, HashMap<String, String> map, Type type, final T event, boolean isId) {


        HttpClient httpClient = new HttpClient();

        httpClient.post(url, map,isId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses fall through every overload without posting, so the caller's
                // event is never delivered for them.
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    LsfbLog.e(s);
                    List data;
                    JSONObject jsonObject;
                    try {
                        // The body is tried as a JSON object first. A JSONException, for example
                        // for a top-level array, or Gson refusing an object as a list, moves on to
                        // parsing the raw string.
                        jsonObject = new JSONObject(s);
                        // Gson reads the re-serialized JSONObject rather than the original text.
                        data = gson.fromJson(jsonObject.toString(), type);
                        event.setData(data);
                        LsfbEvent.getInstantiation().post(event);
                        return;
                    } catch (JSONException | JsonSyntaxException e) {
                        try {
                            LsfbLog.e(e);
                            // The second attempt parses the original text unchanged, which is how
                            // a top-level array such as [{...},{...}] reaches Gson.
                            data = gson.fromJson(s, type);
                            event.setData(data);
                            LsfbEvent.getInstantiation().post(event);
                            return;
                        } catch (Exception e2) {
                            // When both attempts fail, the error is only logged and the event is
                            // not posted.
                            LsfbLog.e("json 解析错误");
                            LsfbLog.e(e2);
                        }
                    }


                }
            }
        });

    }

    /**
     * Variant for a single Class. Failures are still posted, with a DefEvent as the event's data,
     * so subscribers must check the data's type to tell an error from a parsed result.
     */
    public <T extends IEvent> void getData(String url, HashMap<String, String> map, Class clazz, final T event, boolean isId) {


        HttpClient httpClient = new HttpClient();

        httpClient.post(url, map,isId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");
                DefEvent defEvent = new DefEvent();
                defEvent.setCode(MSGCODE_NETERROE);
                try {
                    if (mContext != null) {
                        defEvent.setMsg(mContext.getResources().getString(R.string.lsfbbasetemplate_net_neterror));
                    } else {
                        defEvent.setMsg("没有网络");
                    }

                } catch (Exception e1) {
                    defEvent.setMsg("没有网络");

                }
                // The DefEvent carries MSGCODE_NETERROE and the message chosen above.
                event.setData(defEvent);
                LsfbEvent.getInstantiation().post(event);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {
                    String s = response.body().string();
                    LsfbLog.e(s);
                    Object data;
                    JSONObject jsonObject = null;

                    try {
                        jsonObject = new JSONObject(s);
                        data = gson.fromJson(jsonObject.toString(), clazz);
                        event.setData(data);
                        LsfbEvent.getInstantiation().post(event);
                    } catch (Exception e) {
                        LsfbLog.e("json 解析错误");
                        LsfbLog.e(e);
                        // A body that Gson cannot map may still be an error envelope, so its code
                        // and msg are copied into a DefEvent that replaces the expected object.
                        DefEvent defEvent = new DefEvent();
                        try {
                            defEvent.setCode(jsonObject.getInt("code"));
                            defEvent.setMsg(jsonObject.getString("msg"));

                        } catch (Exception e2) {
                            // also covers a body that was not a JSON object at all
                            LsfbLog.e("json 解析错误2");
                            LsfbLog.e(e2);
                            defEvent.setCode(MSGCODE_JSONERROE);
                            defEvent.setMsg("json 解析错误");

                        }
                        event.setData(defEvent);
                        LsfbEvent.getInstantiation().post(event);
                    }
                }
            }
        });

    }

    /**
     * Expects an envelope like {"code":0,"msg":"ok","data":{...}}. The code goes on the event
     * first, data is parsed into clazz, then msg is set and the event posted. A missing code or
     * msg, or a body that is not an object, gives code -2 with the raw body as data.
     */
    public <T extends BaseEvent> void getData(String url, HashMap<String, String> map, Class clazz, final T event, boolean isUserId) {

        HttpClient httpClient = new HttpClient();

        httpClient.post(url, map, isUserId , new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");
                event.setCode(MSGCODE_NETERROE);
                try {
                    if (mContext != null) {
                        event.setMsg(mContext.getResources().getString(R.string.lsfbbasetemplate_net_neterror));
                    } else {
                        event.setMsg("没有网络");
                    }

                } catch (Exception e1) {
                    event.setMsg(mContext.getResources().getString(R.string.lsfbbasetemplate_net_neterror));

                }
                // On network failure the data is an empty string, so subscribers should branch on
                // the code rather than on the data.
                event.setData("");
                LsfbEvent.getInstantiation().post(event);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {
                    String s = response.body().string();
                    LittleUtils.e("超长数据:", s);
                    JSONObject jsonObject = null;
                    int code;

                    try {
                        jsonObject = new JSONObject(s);
                        // getInt throws when "code" is missing or not numeric, which sends control
                        // to the outer catch before anything is posted.
                        code = jsonObject.getInt("code");
                        event.setCode(code);
                        Object data = null;
                        try {
                            // A string value loses its quotes through toString, e.g. "data":"abc"
                            // reaches Gson as abc, which lenient mode accepts. A JSON null becomes
                            // the text null and yields null data. A missing "data" key throws here
                            // and is caught by the inner handler.
                            JsonReader jr = new JsonReader(new StringReader(jsonObject.get("data").toString()));
                            jr.setLenient(true);
                            data = gson.fromJson(jr, clazz);
                            event.setData(data);
                        } catch (Exception e) {
                            LsfbLog.e("json data 解析错误" + s);

                        }
                        // If msg is missing, the outer catch runs: the code already set is
                        // overwritten with -2 and the raw body replaces the data.
                        event.setMsg(jsonObject.getString("msg"));
                        LsfbEvent.getInstantiation().post(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LsfbLog.e(e);
                        LsfbLog.e("json 解析错误2" + s);
                        code = -2;
                        event.setCode(code);
                        event.setData(s);
                        LsfbEvent.getInstantiation().post(event);
                    }

                }

            }
        });

    }

    /**
     * Same envelope handling as the form-post variant, but body is sent as JSON through
     * postReqBody.
     */
    public <T extends BaseEvent> void getDataReqBody(String url, Object body, Class clazz, final T event, boolean isUserId) {

        HttpClient httpClient = new HttpClient();

        httpClient.postReqBody(url, body,isUserId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");
                event.setCode(MSGCODE_NETERROE);
                try {
                    if (mContext != null) {
                        event.setMsg(mContext.getResources().getString(R.string.lsfbbasetemplate_net_neterror));
                    } else {
                        event.setMsg("没有网络");
                    }

                } catch (Exception e1) {
                    event.setMsg(mContext.getResources().getString(R.string.lsfbbasetemplate_net_neterror));

                }
                event.setData("");
                LsfbEvent.getInstantiation().post(event);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {
                    String s = response.body().string();
                    LsfbLog.e(s);
                    JSONObject jsonObject = null;
                    int code;

                    try {
                        jsonObject = new JSONObject(s);
                        code = jsonObject.getInt("code");
                        event.setCode(code);
                        // A code of 1003 also resets the user id held in Config. The event is
                        // still parsed and posted with that code.
                        if (code == 1003) {
                            Config.setUserId("");
                        }

                        Object data = null;
                        try {
                            JsonReader jr = new JsonReader(new StringReader(jsonObject.get("data").toString()));
                            jr.setLenient(true);
                            data = gson.fromJson(jr, clazz);
                            event.setData(data);
                        } catch (Exception e) {
                            LsfbLog.e("json data 解析错误" + s);

                        }
                        event.setMsg(jsonObject.getString("msg"));
                        LsfbEvent.getInstantiation().post(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LsfbLog.e(e);
                        LsfbLog.e("json 解析错误2" + s);
                        code = -2;
                        event.setCode(code);
                        event.setData(s);
                        LsfbEvent.getInstantiation().post(event);
                    }

                }

            }
        });

    }

    /**
     * Delegates with isCache false, so the request always goes to the network.
     */
    public <T extends BaseEvent> void getData_Get(String url, HashMap<String, String> map, Class clazz, final T event, boolean isId) {
        getData_Get(url, map, clazz, event, isId, false);
    }

    /**
     * isCache is passed to HttpClient.get, which decides whether a cached reply may answer the
     * request.
     */
    public <T extends BaseEvent> void getData_Get(String url, HashMap<String, String> map, Class clazz, final T event, boolean isId, boolean isCache) {
        HttpClient httpClient = new HttpClient();
        httpClient.get(url, map, isId, isCache, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");
                event.setCode(MSGCODE_NETERROE);
                try {
                    if (mContext != null) {
                        event.setMsg(mContext.getResources().getString(R.string.lsfbbasetemplate_net_neterror));
                    } else {
                        event.setMsg("没有网络");
                    }

                } catch (Exception e1) {
                    event.setMsg(mContext.getResources().getString(R.string.lsfbbasetemplate_net_neterror));

                }
                event.setData("");
                LsfbEvent.getInstantiation().post(event);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    // string() has already consumed the body; the explicit close releases the
                    // response before parsing starts.
                    response.body().close();
                    LsfbLog.e(s);
                    JSONObject jsonObject = null;
                    int code;

                    try {
                        jsonObject = new JSONObject(s);
                        code = jsonObject.getInt("code");
                        event.setCode(code);
                        if (code == 1003) {
                            Config.setUserId("");
                        }
                        Object data = null;
                        try {
                            JsonReader jr = new JsonReader(new StringReader(jsonObject.get("data").toString()));
                            jr.setLenient(true);
                            data = gson.fromJson(jr, clazz);
                            event.setData(data);
                        } catch (Exception e) {
                            LsfbLog.e("json data 解析错误" + s);

                        }
                        event.setMsg(jsonObject.getString("msg"));
                        LsfbEvent.getInstantiation().post(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LsfbLog.e("json 解析错误2");
                        LsfbLog.e(e);
                        code = -2;
                        event.setCode(code);
                        event.setData(s);
                        LsfbEvent.getInstantiation().post(event);

                    }
                }
            }
        });
    }

    /**
     * Posts the raw body string without parsing. A network failure only logs and posts nothing.
     */
    public <T extends IEvent> void getData(String url, HashMap<String, String> map, final T event, boolean isId) {


        HttpClient httpClient = new HttpClient();

        httpClient.post(url, map, isId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {
                    String s = response.body().string();
                    LsfbLog.e(s);
                    try {
                        event.setData(s);
                        LsfbEvent.getInstantiation().post(event);
                    } catch (Exception e) {
                        LsfbLog.e("请求错误");
                        e.printStackTrace();
                    }


                }
            }
        });

    }


    /**
     * 加载网络图片
     *
     * @param imageView
     * @param url
     * @param dc
     */
    public void loadBitmap(final ImageView imageView, String url, final int dc) {
        LsfbLog.e(url);
        // A plain GET on the shared client. Unlike the other requests, no Token headers are added.
        Request request = new Request.Builder().url(url).get().build();
        HttpClient.client.newCall(request).enqueue(new Callback() {
            // On failure nothing is set, so the ImageView keeps its current image and dc is not
            // applied.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            /**
             * 回调在子线程中执行，不能直接刷新UI，需通过Handler切回主线程。
             * @param call
             * @param response
             * @throws IOException
             */
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status code is not checked. A body that BitmapFactory cannot decode, such as
                // an error page, gives a null bitmap and leads to the dc placeholder below.
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                try {

                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            // dc is a drawable resource id shown instead of the missing image.
                            if (bitmap == null) {
                                LsfbLog.e("图片异常");
                                imageView.setImageResource(dc);
                            } else {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    LsfbLog.e("图片异常");
                    imageView.setImageResource(dc);
                }
            }

        });
    }


}
