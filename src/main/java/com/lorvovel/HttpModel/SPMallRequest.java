/*
 * Builds HTTP requests from URLs, maps, JSON and files, queues each one as an
 * SP_Mall_ConnectionTask on ConnectionLogic, and routes the outcome back to the caller's callback.
 * Every task gets this object as its status listener together with the private Handler, so results
 * come back as Messages on that Handler. Timeouts and connection errors arrive through onTimeOut
 * and onConnError, which post to the same Handler. The create helpers set interfaceUrl through
 * setUrl, so they must run before any send method that reads interfaceUrl. When allResponseCB is
 * set it receives every outcome; otherwise callback does, optionally after checking the
 * success/obj/message envelope.
 */
package com.lorvovel.HttpModel;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import c.gg.chuantouhua.c.BaseApplication;

import com.milelio.shanpao.httpmanage.IStatusListener;
import com.milelio.shanpao.tool.DES;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SPMallRequest implements IStatusListener {
    private  static  final String TAG="Request";
    public int requestType;
    protected String requestParams;
    protected final int LIMIT = 20;
    /**
     * Separator placed between pairs by createPostData; the "=" between key and value is written
     * as a literal instead.
     */
    protected String and="&";
    protected String equal="=";
    public String interfaceUrl;
    public HttpCallback callback;
    public HttpAllResponseCB allResponseCB;
    /**
     * When false, a JSON-object response is passed raw to callback.onSuccess without the envelope
     * check in validateHttpData.
     */
    public boolean isNeedValidateHttpData=true;//是否需要验证数据接口

    /**
     * The no-argument Handler constructor binds to the Looper of the thread creating this object.
     * An instance must therefore be built on a thread that has a Looper, and every callback below
     * runs on that thread.
     */
    private Handler handler =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SP_Mall_Constant.RETURN_JSONOBJECT:
                    JSONObject response=(JSONObject)msg.obj;
                    // allResponseCB takes priority in every branch, so callback can be null only
                    // when allResponseCB is set.
                    if (allResponseCB !=null){
                        allResponseCB.onSuccess(response.toString());
                    }else if(SPMallRequest.this.isNeedValidateHttpData) {
                        try {
                            // A missing "success", "obj" or "message" key makes validateHttpData
                            // throw JSONException, which lands here and is reported with the
                            // generic failure text.
                            validateHttpData(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailed("网络请求出错，请稍后再试");
                        }
                    }else {
                        callback.onSuccess(response.toString());
                    }
                    break;
                // The payload is a String that goes through DES.decryptDES. Only the "data" object
                // of the resulting JSON is handed to callback.onSuccess.
                case SP_Mall_Constant.UNREADABLE_STRING:
                    String result =(String)msg.obj;
                    if (allResponseCB !=null){
                        allResponseCB.onFailed("网络请求出错，请稍后再试");
                    }else {
                        // Marks that onSuccess was already called, so an exception thrown inside
                        // the callback itself does not also trigger onFailed.
                        boolean delivered = false;
                        try {
                            String d = DES.decryptDES(result);
                            if (d == null) {
                                callback.onFailed("网络请求出错，请稍后再试");
                                // Returning from handleMessage skips the break; the effect is the
                                // same because nothing follows the switch.
                                return;
                            }
                            JSONObject resultJson = (new JSONObject(d)).getJSONObject("data");
                            delivered = true;
                            callback.onSuccess(resultJson.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!delivered) {
                                callback.onFailed("网络请求出错，请稍后再试");
                            }
                        }
                    }
                    break;
                case NetConstant.RETURN_JSONARRAY:// 顶层为数组，无法解析
                case SP_Mall_Constant.NETWORK_ERROR:// ConnError
                case SP_Mall_Constant.NETWORK_TIMEOUT_ERROR: //超时
                    // All three error kinds report the same generic failure text, and the message
                    // payload is ignored.
                    if(allResponseCB !=null){
                        allResponseCB.onFailed("网络请求出错，请稍后再试");
                    }else {
                        callback.onFailed("网络请求出错，请稍后再试");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public SPMallRequest(){}
    public SPMallRequest(String interfaceUrl){
        this.interfaceUrl=interfaceUrl;
    }
    public SPMallRequest(HttpAllResponseCB callBack){
        this.allResponseCB=callBack;
    }
    public SPMallRequest(HttpCallback callback){
        this.callback=callback;
    }

    public SPMallRequest(HttpCallback callback , boolean isNeedValidateHttpData){
        this.callback=callback;
        this.isNeedValidateHttpData=isNeedValidateHttpData;
    }

    /**
     * Reads the integer "success". Only the value 1 counts as success, and the "obj" value is then
     * forwarded according to its JSON type. Any other value forwards the "message" string to
     * onFailed. This method uses callback only, so callback must be set when it runs.
     */
    public void validateHttpData(JSONObject object) throws Exception {
        if (object ==null || object.getClass()!=JSONObject.class){
            callback.onFailed("网络请求出错，请稍后再试");
        }else if (object.getInt("success")==1){
            Object objector =(object.get("obj"));
            if(objector instanceof  String){

                // A string obj is passed through the DES helper from the c.gg.chuantouhua utils
                // package, a different class from the DES used for the string case in
                // handleMessage.
                String dStr=c.gg.chuantouhua.c.utils.DES.decryptDES(objector.toString());
                callback.onSuccess(dStr);
            }else if(objector instanceof  JSONArray){

                callback.onSuccess(objector.toString());
            }else if(objector instanceof  JSONObject){

                callback.onSuccess(objector.toString());
            }else {
                // Reached when obj is JSONObject.NULL or a number or boolean; the caller receives
                // an empty string.
                callback.onSuccess("");
            }
        }else {
            // The cast throws ClassCastException if "message" is not a string; the handler catches
            // it and reports the generic failure.
            final String retMessage = (String)object.get("message");
            callback.onFailed(retMessage);
        }
    }


    public void setUrl(String url) {
        interfaceUrl=url;
        Log.d(TAG, "interfaceUrl : " + interfaceUrl);
    }

    /**
     * 创建get请求数据
     */
    public void createGetParams(Object... data) {
        // Concatenates the toString of each argument with no separator. For example, ("list?id=",
        // 5, "&p=", 2) becomes "list?id=5&p=2".
        setUrl(TextUtils.join("", data));
    }

    /**
     * 获取JSON请求数据
     */
    public void getJSONResponse(Object... data) {
        try {
            createGetParams(data);
            sendGetRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialises every map entry as a string property of one JSON object; for example {id=7} gives
     * {"id":"7"}. The result is meant as a body for sendPostBidRequest.
     */
    protected String createPostBidData(String url,HashMap<String, String> data) {
        setUrl(url);
        JSONObject content = new JSONObject();
        try {
            Set<String> keys = data.keySet();
            for (String key : keys) {
                content.put(key, data.get(key));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "request params<< %%%%%%%%% :  "+ content.toString() + " >> .");
        return content.toString();
    }

    protected String createPostData(String url,HashMap<String,String> data){
        setUrl(url);
        Log.d(TAG,"request url : "+url);
        StringBuffer sb=new StringBuffer();
        Set<String> keys =data.keySet();
        int len=keys.size();
        int i=0;
        // The counter omits the trailing "&" after the last pair. For example, {a="x y", b="1"}
        // gives "a=x+y&b=1", with pairs in HashMap iteration order. An empty map gives "".
        for(String key : keys){
            if (i==len-1){
                sb.append(key).append("=").append(encodeValue(data.get(key)));
            }else {
                sb.append(key).append("=").append(encodeValue(data.get(key))).append(and);
            }
            i++;
        }
        Log.d(TAG,"request param : "+sb.toString());
        return sb.toString();
    }

    /**
     * A null value returns null, which StringBuffer.append writes as the text "null", so {k=null}
     * encodes as "k=null".
     */
    private static String encodeValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Produces the same flat JSON object as createPostBidData from the map's entries.
     */
    protected String createPostData(String cmd, String url,HashMap<String, String> data) {
        setUrl(url);
        JSONObject apidata = new JSONObject();
        JSONObject content = new JSONObject();
        try {
            Set<String> keys = data.keySet();
            for (String key : keys) {
                content.put(key, data.get(key));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "request params<< %%%%%%%%% :  "+ content.toString() + " >> .");

        return content.toString();
    }

    protected MultipartEntity createUploadImagesFormData(String url,MultipartEntity entity, JSONObject data, String buff_key, String upload_image) {
        setUrl(url);

        Charset set = Charset.forName("UTF-8");
        try {
            Log.d(TAG, "data.toString() %%%%%%%%% :  "+ data.toString() );

            entity.addPart("json", new StringBody(data.toString(), set));

            if (upload_image!=null && !"".equals(upload_image) && !upload_image.startsWith("http://")){
                entity.addPart("upload", new ByteArrayBody(FileHelper.getFileByte(upload_image), "tt.jpg"));
            } else{
                entity.addPart("upload", new ByteArrayBody(new byte[]{}, "tt.jpg"));
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }

    protected MultipartEntity createFormData(String url,MultipartEntity entity, HashMap<String, String> data, String key_image, byte[] file_image, String key_video, byte[] file_video) {
        setUrl(url);

        Charset set = Charset.forName("UTF-8");
        try {
            Set<String> keys = data.keySet();
            for (String key : keys) {
                entity.addPart(key, new StringBody(data.get(key), set));
            }
            // Image and video parts are always present. A null array becomes an empty body with an
            // empty file name instead of leaving the part out.
            if(file_image !=null){
                entity.addPart(key_image,
                        new ByteArrayBody(file_image,"head.jpg"));
            }else{
                entity.addPart(key_image,
                        new ByteArrayBody(new byte[]{},""));
            }
            if(file_video !=null){
                entity.addPart(key_video,
                        new ByteArrayBody(file_video,"record.mp4"));
            }else{
                entity.addPart(key_video,
                        new ByteArrayBody(new byte[]{},""));
            }

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        return entity;
    }

    protected MultipartEntity createFormData(String url,MultipartEntity entity, HashMap<String, String> data, String buff_key, String file_buff, String voice_key, String file_voice) {
        setUrl(url);

        Charset set = Charset.forName("UTF-8");
        try {
            Set<String> keys = data.keySet();
            for (String key : keys) {
                entity.addPart(key, new StringBody(data.get(key), set));
            }

            ContentBody cbFile;
            // file_buff must be non-null, because new File(null) throws NullPointerException,
            // which the UnsupportedEncodingException catch does not handle. A path that names an
            // existing regular file is sent as a file; anything else is sent as its own text.
            File file = new File(file_buff);
            if (file.isFile()) {
                cbFile = new FileBody(file);
            } else {
                cbFile = new StringBody(file_buff, set);
            }
            entity.addPart(buff_key, cbFile);

            // The voice part is added only when both key and value are given, using the same
            // file-or-text rule as the buffer part.
            if (voice_key != null && file_voice != null) {
                File voice = new File(file_voice);
                if (voice.isFile()) {
                    entity.addPart(voice_key, new FileBody(voice));
                } else {
                    entity.addPart(voice_key, new StringBody(file_voice, set));
                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }

    public void sendGetRequest() {
        SP_Mall_ConnectionTask ct;
        if (handler == null) {
            return;
        }
        // The final flag passed to the task is true for the GET senders here and false for the
        // body-carrying ones. A null handler, possible after setHandler(null), makes every guarded
        // sender do nothing.
        ct = new SP_Mall_ConnectionTask(this, 10000,  10000, handler, 0, true);
        ct.setHttpUrl(interfaceUrl);
        ct.setApplication(BaseApplication.getInstance());
        ConnectionLogic.getInstance().addRequest(ct);
    }

    public SP_Mall_ConnectionTask sendPostRequest(String body) {
        SP_Mall_ConnectionTask ct;
        if (handler == null) {
            return null;
        }
        ct = new SP_Mall_ConnectionTask(this, 10000, 10000, handler, 0, false);
        ct.setHttpUrl(interfaceUrl);
        ct.setApplication(BaseApplication.getInstance());
        try {
            // The body is sent as UTF-8 bytes. If encoding were to fail, the task would still be
            // queued without a data buffer.
            byte[] buff = body.getBytes("utf-8");
            ct.setDataBuf(buff);
        } catch (UnsupportedEncodingException e) {
            Log.d(TAG, "UnsupportedEncodingException " + e);
        }
        ConnectionLogic.getInstance().addRequest(ct);
        return ct;
    }

    public SP_Mall_ConnectionTask sendPostBidRequest(String body) {
        SP_Mall_ConnectionTask ct;
        if (handler == null) {
            return null;
        }
        ct = new SP_Mall_ConnectionTask(this, 10000, 10000, handler, 0, false);
        ct.setHttpUrl(interfaceUrl);
        ct.setApplication(BaseApplication.getInstance());
        try {
            byte[] buff = body.getBytes("utf-8");
            ct.setDataBuf(buff);
        } catch (UnsupportedEncodingException e) {
            Log.d(TAG, "UnsupportedEncodingException " + e);
        }
        ConnectionLogic.getInstance().addRequest(ct);
        return ct;
    }

    public SP_Mall_ConnectionTask sendFormPostRequest(MultipartEntity entity) {
        SP_Mall_ConnectionTask ct;
        if (handler == null) {
            return null;
        }
        // Multipart uploads use larger numeric arguments and mode 3 instead of the 10000/0 used
        // for plain posts.
        ct = new SP_Mall_ConnectionTask(this, 30000, 30000, handler, 3, false);
        ct.setHttpUrl(interfaceUrl);
        ct.setApplication(BaseApplication.getInstance());
        ct.setFormData(entity);
        ConnectionLogic.getInstance().addRequest(ct);
        return ct;
    }


    public  SP_Mall_ConnectionTask sendPostFileData(JSONObject valueJson, String requestMapping, List<FormFileBean> fileList){
        SP_Mall_ConnectionTask ct;
        ct = new SP_Mall_ConnectionTask(this, 30000, 30000, handler, 3, false);
        // The target is a base URL read from a system property, falling back to a fixed default,
        // with requestMapping appended; interfaceUrl is not used or changed.
        ct.setHttpUrl(System.getProperty("chuantouhua.shop.url", "http://shop.example/")+requestMapping);
        ct.setApplication(BaseApplication.getInstance());

        MultipartEntity formEntity = new MultipartEntity();
        Charset set = Charset.forName("UTF-8");

        try {
            Iterator<String> iter = valueJson.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                // Every JSON value is sent as the UTF-8 text of its toString, so nested objects
                // become JSON text.
                formEntity.addPart(key, new StringBody(valueJson.get(key).toString(), set));
            }

            if (fileList!=null&&!fileList.isEmpty()){
                int i =0;
                for (FormFileBean fileBean : fileList) {
                    i++;
                    formEntity.addPart(fileBean.formKey, new ByteArrayBody(fileBean.formFileData, fileBean.fileName));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ct.setFormData(formEntity);
        ConnectionLogic.getInstance().addRequest(ct);
        return ct;
    }


    public  SP_Mall_ConnectionTask sendPostData(JSONObject valueJson, String requestMapping){
        SP_Mall_ConnectionTask ct;
        ct = new SP_Mall_ConnectionTask(this, 30000, 30000, handler, 3, false);
        ct.setHttpUrl(System.getProperty("chuantouhua.shop.url", "http://shop.example/")+requestMapping);
        ct.setApplication(BaseApplication.getInstance());

        List<NameValuePair> formParams = new ArrayList<NameValuePair>();
        if (valueJson!=null){
            try {
                String postParam = valueJson.toString();
                // The whole JSON object goes through encryptDES and is sent as the single form
                // field "param". A null valueJson, or an encryption failure, leaves the form
                // empty.
                postParam = c.gg.chuantouhua.c.utils.DES.encryptDES(postParam);
                formParams.add(new BasicNameValuePair("param", postParam));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(formParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If building the entity failed, the task receives null here.
        ct.setForm_params_entity(entity);
        ConnectionLogic.getInstance().addRequest(ct);
        return ct;
    }

    /**
     * get请求
     */
    public  SP_Mall_ConnectionTask httpGetRequest(String url){
        SP_Mall_ConnectionTask ct;
        ct = new SP_Mall_ConnectionTask(this, 30000, 30000, handler, 3, true);
        ct.setHttpUrl(url);
        ct.setApplication(BaseApplication.getInstance());
        ConnectionLogic.getInstance().addRequest(ct);
        return ct;
    }

    public void sendPicRequest() {
        SP_Mall_ConnectionTask ct;
        if (handler == null) {
            return;
        }
        // Same as sendGetRequest except for mode 2 in the task constructor.
        ct = new SP_Mall_ConnectionTask(this, 10000, 10000, handler, 2, true);
        ct.setHttpUrl(interfaceUrl);
        ct.setApplication(BaseApplication.getInstance());
        ConnectionLogic.getInstance().addRequest(ct);
    }


    public Handler getHandler() {
        return handler;
    }

    /**
     * Replacing the handler sends later results and error messages to the new Handler; the
     * built-in dispatch to the callbacks is bypassed.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancle(int requestCode, String message) {

    }

    @Override
    public void onTimeOut(int requestCode, String message) {
        if (handler != null) {
            // The timeout text is attached as obj, but the NETWORK_TIMEOUT_ERROR branch of the
            // default handler ignores it and reports the generic message.
            Message m = handler.obtainMessage(SP_Mall_Constant.NETWORK_TIMEOUT_ERROR, 0, 0, message);
            handler.sendMessage(m);
        }
    }

    @Override
    public void onConnError(int requestCode, String message) {
        if (handler != null) {
            Message m = handler.obtainMessage(SP_Mall_Constant.NETWORK_ERROR, 0, 0, message);
            handler.sendMessage(m);
        }
    }
}
