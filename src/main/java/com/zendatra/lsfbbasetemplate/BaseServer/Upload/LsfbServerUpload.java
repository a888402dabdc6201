/*
 * Uploads files to the UPLOADS endpoint, either synchronously or asynchronously. The callback gets
 * the image paths taken from the reply JSON's data.img field, split on commas. filepath2file first
 * turns path strings into File objects for the files that exist. Both entry points store the
 * context and callback on one shared static instance, but results go straight to the callback
 * passed in.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.Upload;

import android.content.Context;

import com.zendatra.lsfbbasetemplate.BaseServer.IServerCall;
import com.zendatra.lsfbbasetemplate.BaseServer.LsfbURLString;
import com.zendatra.lsfbbasetemplate.net.HttpClient;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class LsfbServerUpload {

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    private static LsfbServerUpload lsfbServerUpload = new LsfbServerUpload();

    public static List<File> filepath2file(List<String> filepath) {
        List<File> files = new ArrayList<>();
        for (String path : filepath) {
            if (path.startsWith("file://"))
                path = path.substring(7, path.length());
            File f = new File(path);
            if (f.exists()) {
                files.add(f);
            }
        }
        return files;
    }

    /**
     * 将文件上传到服务器
     *
     * @param context  上下文
     * @param files    需要上传的文件
     * @param mIServer 回调接口，网络失败时得到 null
     */
    public static void serversync(Context context, List<File> files,
                                  final IServerCall<String[]> mIServer) {
        lsfbServerUpload.setContext(context);
        lsfbServerUpload.setmCall(mIServer);
        // This waits for the server's reply on the calling thread.
        Response response = lsfbServerUpload.uploadsync(new HashMap<String, String>(), files);
        // A null response means the request failed, and the callback gets null.
        if (response == null) {
            LsfbLog.e("上传错误");
            mIServer.call(null);
            return;
        } else if (response.isSuccessful()) {
            try {
                String result = response.body().string();
                LsfbLog.e(result);
                JSONObject baseObject = new JSONObject(result);
                // Example: an img value of "a.jpg,b.jpg" gives {"a.jpg", "b.jpg"}.
                mIServer.call(baseObject.getJSONObject("data").getString("img").split(","));
            } catch (Exception e) {
                e.printStackTrace();
                LsfbLog.e("error");
            }
        }
    }

    public static void server(Context context, List<File> files, final IServerCall<String[]>
            mIServer) {
        lsfbServerUpload.setContext(context);
        lsfbServerUpload.setmCall(mIServer);
        lsfbServerUpload.upload(new HashMap<String, String>(),
                files, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure is reported as null, the same as in the synchronous
                        // path.
                        mIServer.call(null);
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // The status code is not checked here; an error body that isn't the
                        // expected JSON ends in the catch, and the callback is not called.
                        String result = response.body().string();
                        LsfbLog.e(result);
                        JSONObject baseObject = null;
                        try {
                            baseObject = new JSONObject(result);
                            mIServer.call(baseObject.getJSONObject("data").getString
                                    ("img").split(","));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LsfbLog.e("error");
                        }
                    }
                });
    }

    private IServerCall<String[]> mCall;

    public void setmCall(IServerCall<String[]> mCall) {
        this.mCall = mCall;
    }

    /**
     * 异步上传文件到服务器
     */
    private void upload(HashMap<String, String> params, List<File> files, Callback callback) {
        LsfbLog.e(LsfbURLString.Build().UPLOADS());
        HttpClient httpClient = new HttpClient();
        httpClient.postFile(LsfbURLString.Build().UPLOADS(), params, files, callback);

    }

    /**
     * Both callers pass an empty parameter map, so only the files are posted.
     */
    private Response uploadsync(HashMap<String, String> params, List<File> files) {
        HttpClient httpClient = new HttpClient();
        return httpClient.postFileSync(LsfbURLString.Build().UPLOADS(), params, files);
    }

}
