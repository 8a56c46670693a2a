/*
 * Sends HTTP requests through two client libraries and reports each outcome to the caller as a
 * JSONObject: either the parsed response or an envelope with state, error_msg and data. The
 * map-based send builds RequestParams with headers, then query or body parameters plus an MD5 sign
 * from signParams. The seven-argument send then runs that request through x.http(); sendJson with
 * a method takes the same path with a JSON body. The other sendJson and sendLink post directly
 * through OkHttpUtils. ERRORCANCAL, ERRORNET and ERRORFORMAT are written into local envelopes
 * here, and ErroCodeMsg logs a text for every constant.
 */
package com.obnetia.framework.util;

import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.MediaType;
import com.obnetia.framework.httputil.OkHttpUtils;
import com.obnetia.framework.httputil.callback.StringCallback;
import com.obnetia.framework.utils.common.Callback;
import com.obnetia.framework.utils.http.HttpMethod;
import com.obnetia.framework.utils.http.IHttpRequestJsonCallBack;
import com.obnetia.framework.utils.http.RequestParams;
import com.obnetia.framework.utils.x;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DcHttpApi {
    /**
     * The negative codes are the ones this class puts in its own envelopes. ERRORNET also covers
     * OkHttp failures in sendJson and sendLink, so callers can check state the same way for both
     * libraries.
     */
    public static final int SUCCESS = 1;// 请求成功
    public static final int ERRORCANCAL = -1;// 取消
    public static final int ERRORNET = -2;// 网络错误
    public static final int ERRORFORMAT = -3;// 返回的数据格式化json失败
    public static final int GMAEIDNULL = 2;//游戏ID或联运ID为空
    public static final int NOFOUND = 3;//处理的类文件不存在
    public static final int NOPARAM = 4;//没有对应的平台参数
    public static final int OVERLOADMETHOD = 5;//直接调用了父类里面需要重载的方法
    public static final int TOKENERROR = 6;//这个用户的token失效
    public static final int PLAYERERROR = 7;//非法用户/玩家
    public static final int OBJECTERROR = 8;//引用对象出错
    public static final int NOFOUNDDATA = 9;//没有对应数据
    public static final int UNKNOWN = 10;//未定义错误，携带 error_msg 提示信息

    private int mHttpTimeOut = 10000;// 网络请求超时时间
    /**
     * Wraps each library HttpMethod so callers pick a verb from this enum. toString returns the
     * library method's text. generateParams adds parameters only for GET and POST.
     */
    public enum ProxySdkHttpMethod {
        GET(HttpMethod.GET),
        POST(HttpMethod.POST),
        PUT(HttpMethod.PUT),
        HEAD(HttpMethod.HEAD),
        MOVE(HttpMethod.MOVE),
        COPY(HttpMethod.COPY),
        DELETE(HttpMethod.DELETE),
        OPTIONS(HttpMethod.OPTIONS),
        TRACE(HttpMethod.TRACE),
        CONNECT(HttpMethod.CONNECT);

        private HttpMethod method;

        private ProxySdkHttpMethod(HttpMethod method) {
            this.method = method;
        }

        @Override
        public String toString() {
            return method.toString();
        }

        /**
         * Read by the seven-argument send to choose the verb handed to x.http().
         */
        public HttpMethod toHttpMethod() {
            return method;
        }
    }
    /**
     * Content type for the OkHttp post in the four-argument sendJson. It is an instance field, so
     * each DcHttpApi parses its own copy.
     */
    public final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Logs "ErroCodeMsg", then TAG, then a text, with no separators: TAG "Pay" with code -2 logs
     * "ErroCodeMsgPay网络错误". A code matching none of the constants logs nothing.
     */
    public static void ErroCodeMsg(String TAG,int code) {
        switch (code) {
            case ERRORCANCAL:
                DcLogUtil.d("ErroCodeMsg" +TAG+ "取消");
                break;
            case ERRORNET:
                DcLogUtil.d("ErroCodeMsg" +TAG+ "网络错误");
                break;
            case ERRORFORMAT:
                DcLogUtil.d("ErroCodeMsg" +TAG+ "http请求成功,但是返回的数据生成json失败");
                break;
            case SUCCESS:
                DcLogUtil.d("ErroCodeMsg" +TAG+ "请求成功");
                break;
            case GMAEIDNULL:
                DcLogUtil.d("ErroCodeMsg" +TAG+ "游戏ID或联运ID为空");
                break;
            case OVERLOADMETHOD:
                DcLogUtil.d("ErroCodeMsg" +TAG+ "直接调用了父类里面需要重载的方法");
                break;
            case NOFOUND:
                DcLogUtil.d("ErroCodeMsg" +TAG+ "处理的类文件不存在");
                break;
            case NOPARAM:
                DcLogUtil.d("ErroCodeMsg" +TAG+ "没有对应的平台参数");
                break;
            case TOKENERROR:
                DcLogUtil.d("ErroCodeMsg" +TAG+ "token失效");
                break;
            case PLAYERERROR:
                DcLogUtil.d("ErroCodeMsg" +TAG+ "非法用户/玩家");
                break;
            case OBJECTERROR:
                DcLogUtil.d("ErroCodeMsg" +TAG+ "引用对象出错");
                break;
            case NOFOUNDDATA:
                DcLogUtil.d("ErroCodeMsg" +TAG+ "没有对应数据");
                break;
            case UNKNOWN:
                DcLogUtil.d("ErroCodeMsg" +TAG+ "未定义错误，携带 error_msg 提示信息");
                break;
        }
    }

    /**
     * 网络请求
     */
    public void send(ProxySdkHttpMethod method, String url,
                     Map<String, String> params, final IHttpRequestJsonCallBack callBack) {
        // Sent with method, as the RequestParams built next, where sign takes sign_key's place.
        RequestParams requestParams = new RequestParams(url);
        // Headers are passed as null, so only params reach the request, and only when the method
        // is GET or POST.
        generateParams(requestParams, method, null, params);
        DcLogUtil.d(requestParams.toString());
        // The seven-argument send builds nothing itself: the request sent is defined entirely by
        // requestParams and method.
        this.send(requestParams, method, url, null, params, null, callBack);
    }

    public void sendJson(ProxySdkHttpMethod method, String url, final JSONObject jsObj, final IHttpRequestJsonCallBack callBack) {
        // Sent with method, as the RequestParams built next, with jsObj as the JSON body.
        RequestParams requestParams = new RequestParams(url);
        // No sign is computed on this path; the JSON text is sent as given.
        generateParamsJson(requestParams, method, null, jsObj);
        DcLogUtil.d(requestParams.toString());
        this.send(requestParams, method, url, null, null, jsObj, callBack);
    }

    public void sendJson(String url, Map<String, String> headers,
                         Map<String, String> params, final JSONObject jsObj,
                         final IHttpRequestJsonCallBack callBack) {
        // jsObj must be non-null, because its toString() supplies the body; a null jsObj throws
        // NullPointerException before any request is made.
        OkHttpUtils
            .postString()
            .url(url)
            .content(jsObj.toString())
            .mediaType(JSON)
            .build()
            .execute(new StringCallback() {
                         @Override
                         public void onError(Call call, Exception e, int id) {
                             JSONObject obj = null;
                             // Network failures become an envelope with state ERRORNET and the
                             // exception message. JSONObject.put with a null value removes the
                             // key, so the envelope holds no data entry. Exceptions thrown by
                             // callBack are caught and printed here.
                             try {
                                 obj = new JSONObject();
                                 obj.put("state", ERRORNET);
                                 obj.put("error_msg", e.getMessage());
                                 obj.put("data", null);
                                 DcLogUtil.d(obj.toString());
                                 if (callBack != null) {
                                     callBack.callBack(obj);
                                 }
                             } catch (JSONException e1) {
                                 e1.printStackTrace();
                             } catch (Exception e1) {
                                 e1.printStackTrace();
                             }
                         }
                         @Override
                         public void onResponse(String response, int id) {
                             DcLogUtil.d(response);
                             JSONObject obj = null;
                             try {
                                 // A body that is not a JSON object, such as an HTML page or a
                                 // JSON array like [1], falls back to an ERRORFORMAT envelope that
                                 // is still passed to callBack.
                                 obj = new JSONObject(response);
                             } catch (JSONException e) {
                                 try {
                                     obj = new JSONObject();
                                     obj.put("state", ERRORFORMAT);
                                     obj.put("error_msg", "http请求成功,但是返回的数据生成json失败");
                                     obj.put("data", null);
                                     DcLogUtil.d(obj.toString());
                                 } catch (JSONException e1) {
                                     e1.printStackTrace();
                                 }
                                 e.printStackTrace();
                             }
                             // Unlike in onError, an exception thrown by callBack here is not
                             // caught in this method.
                             if (callBack != null) {
                                 callBack.callBack(obj);
                             }
                         }
                     });
    }

    public void sendLink(String url, Map<String, String> params, final JSONObject jsObj,
                         final IHttpRequestJsonCallBack callBack) {
        // params are sent as form fields of a POST with no sign added. Responses and failures are
        // handled as in sendJson, with a "sendLink: " prefix on the logged body.
        OkHttpUtils.post()
            .url(url)
            .params(params)
            .build()
            .execute(new StringCallback() {
                         @Override
                         public void onError(Call call, Exception e, int id) {
                             JSONObject obj = null;
                             try {
                                 obj = new JSONObject();
                                 obj.put("state", ERRORNET);
                                 obj.put("error_msg", e.getMessage());
                                 obj.put("data", null);
                                 DcLogUtil.d(obj.toString());
                                 if (callBack != null) {
                                     callBack.callBack(obj);
                                 }
                             } catch (JSONException e1) {
                                 e1.printStackTrace();
                             } catch (Exception e1) {
                                 e1.printStackTrace();
                             }
                         }
                         @Override
                         public void onResponse(String response, int id) {
                             DcLogUtil.d("sendLink: " + response);
                             JSONObject obj = null;
                             try {
                                 obj = new JSONObject(response);
                             } catch (JSONException e) {
                                 try {
                                     obj = new JSONObject();
                                     obj.put("state", ERRORFORMAT);
                                     obj.put("error_msg", "http请求成功,但是返回的数据生成json失败");
                                     obj.put("data", null);
                                     DcLogUtil.d(obj.toString());
                                 } catch (JSONException e1) {
                                     e1.printStackTrace();
                                 }
                                 e.printStackTrace();
                             }
                             if (callBack != null) {
                                 callBack.callBack(obj);
                             }
                         }
                     });
    }

    public void send(RequestParams requestParams, ProxySdkHttpMethod method, String url,
                     Map<String, String> headers, Map<String, String> params,
                     final JSONObject jsObj, final IHttpRequestJsonCallBack callBack) {
        // Maps the library's callback onto the envelope contract: a successful body is parsed, an
        // error becomes ERRORNET with the throwable's message, and a cancellation becomes
        // ERRORCANCAL with error_msg "cancelled".
        x.http().request(method.toHttpMethod(), requestParams,
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            DcLogUtil.d(result);
                            JSONObject obj = null;
                            try {
                                // If the body does not parse as a JSON object, the ERRORFORMAT
                                // envelope below takes its place, so callBack still receives an
                                // object.
                                obj = new JSONObject(result);
                            } catch (JSONException e) {
                                try {
                                    obj = new JSONObject();
                                    obj.put("state", ERRORFORMAT);
                                    obj.put("error_msg", "http请求成功,但是返回的数据生成json失败");
                                    obj.put("data", null);
                                    DcLogUtil.d(obj.toString());
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                e.printStackTrace();
                            }
                            if (callBack != null) {
                                callBack.callBack(obj);
                            }
                        }
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // As in the OkHttp paths, exceptions thrown by callBack are caught and
                            // printed, so they do not reach the library's callback dispatch.
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("state", ERRORNET);
                                obj.put("error_msg", ex.getMessage());
                                obj.put("data", null);
                                DcLogUtil.d(obj.toString());
                                if (callBack != null) {
                                    callBack.callBack(obj);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("state", ERRORCANCAL);
                                obj.put("error_msg", "cancelled");
                                obj.put("data", null);
                                DcLogUtil.d(obj.toString());
                                if (callBack != null) {
                                    callBack.callBack(obj);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        @Override
                        public void onFinished() {
                            // Only logs; callBack receives nothing from onFinished.
                            DcLogUtil.d("完成请求,compile net require");
                        }
                    });
    }

    /**
     * Orders entries by key with String.compareTo, which compares UTF-16 code units, so "Z" sorts
     * before "a" and "a" before "b". A null key would throw NullPointerException.
     */
    private class MapComparator implements Comparator<Map.Entry<String, String>> {
        @Override
        public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
            return lhs.getKey().compareTo(rhs.getKey());
        }
    }
    private void generateParamsJson(RequestParams requestParams, ProxySdkHttpMethod method,
                                    Map<String, String> headers, JSONObject jsObj){
        // Headers are added first. The only caller in this class passes null, so this loop is
        // skipped there.
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                requestParams.addHeader(key, headers.get(key));
            }
        }
        // Marks the request as JSON and adds jsObj's text as a body parameter with an empty name.
        // method is not consulted, and jsObj must be non-null.
        requestParams.setAsJsonContent(true);
        requestParams.addBodyParameter("", jsObj.toString());
    }
    private void generateParams(RequestParams requestParams, ProxySdkHttpMethod method,
                                Map<String, String> headers, Map<String, String> params) {
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                requestParams.addHeader(key, headers.get(key));
            }
        }
        if (params != null && !params.isEmpty()) {
            // Only GET (query string) and POST (body) take parameters; for PUT, DELETE or any
            // other verb, no params are added to the request.
            if (method.equals(ProxySdkHttpMethod.GET)) {
                for (String key : params.keySet()) {
                    // sign_key itself is never sent. The sign is computed over the whole map, so
                    // it does not matter where sign_key falls in the iteration. For example, {a=1,
                    // sign_key=K} as GET gives query parameters a=1 and sign=MD5 of "a=1K".
                    if ("sign_key".equals(key)) {
                        requestParams.addQueryStringParameter("sign", signParams(params));
                        continue;
                    }
                    requestParams.addQueryStringParameter(key, params.get(key));
                }
            } else if (method.equals(ProxySdkHttpMethod.POST)) {
                for (String key : params.keySet()) {
                    if ("sign_key".equals(key)) {
                        // Same substitution as for GET, but the sign goes into the form body.
                        requestParams.addBodyParameter("sign", signParams(params));
                        continue;
                    }
                    requestParams.addBodyParameter(key, params.get(key));
                }
            }
        }
    }

    /**
     * Joins key=value pairs with "&" in sorted key order, leaving out sign_key, then appends the
     * sign_key value with no separator and hashes the result with StringUtil.MD5. Example: {b=2,
     * a=1, sign_key=K} gives "a=1&b=2K" before hashing. Values go in unescaped, and a null value
     * is formatted as the text "null".
     */
    private String signParams(Map<String, String> paramMap) {
        List<Map.Entry<String, String>> infoIds = new ArrayList<>(paramMap.entrySet());
        // 对所有传入的参数按照字段名的 ascii 码从小到大排序（字典序）：
        Collections.sort(infoIds, new MapComparator());
        String paramStr = "";
        for (int i = 0; i < infoIds.size(); i++) {
            if (!"sign_key".equals(infoIds.get(i).getKey())) {
                // Only the first pair goes in without a leading "&"; an empty paramStr means no
                // pair has been written yet.
                if (TextUtils.isEmpty(paramStr)) {
                    paramStr += String.format("%s=%s",
                            infoIds.get(i).getKey(),
                            infoIds.get(i).getValue());
                } else {
                    paramStr += String.format("&%s=%s",
                            infoIds.get(i).getKey(),
                            infoIds.get(i).getValue());
                }
            }
        }
        // If sign_key was the only entry, the empty string is returned unhashed, and the sign_key
        // value is not appended.
        if (!TextUtils.isEmpty(paramStr)) {
            // 结尾拼上联运密钥；
            paramStr += paramMap.get("sign_key");
            //md5并返回
            return com.obnetia.framework.utils.StringUtil.MD5(paramStr);
        }
        return paramStr;
    }
}
