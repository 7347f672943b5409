/*
 * Lazily created singleton that extracts single values from server reply strings. parseresultcode,
 * parseObject, parseresultUploadC, parseresultMsg and parseUploadCInfo first DES-decrypt the reply
 * and then URL-decode it. parseResultCode, parsetotal and parseCollectSta parse the reply as plain
 * JSON. A "result" of 1000 counts as success, and several methods show the reply's "msg" as a
 * toast otherwise. Each method catches parse failures and returns its default, 0 or null, so a
 * caller cannot tell a failed parse from a real zero.
 */
package com.milelio.shanpao.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.milelio.shanpao.tool.DES;
import com.milelio.shanpao.tool.ToastUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseManager {
    private static ParseManager instance;

    public static ParseManager getInstance() {
        if (instance == null) {
            instance = new ParseManager();
        }
        return instance;
    }

    private ParseManager() {}

    public int parseresultcode(String data,Context context) {
        // Stays 0 for empty input or any decrypt, decode or JSON failure.
        int result = 0;

        if (!TextUtils.isEmpty(data)) {
            try {


                // Decryption must come before URL-decoding, because the decoded text is what holds
                // the JSON.
                String returnStr = URLDecoder.decode(DES.decryptDES(data));
                Log.d("tag",returnStr.toString());
                JSONObject jobj = new JSONObject(returnStr);

                result = jobj.getInt("result");


            } catch (JSONException ex1) {
                ex1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Returns the decrypted, decoded string typed as Object, or null on empty input or failure.
     */
    public  Object parseObject(String data,Context context){
        Object obj = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                obj = URLDecoder.decode(DES.decryptDES(data));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }


    public int parseresultUploadC(String data,Context context) {
        int result = 0;

        if (!TextUtils.isEmpty(data)) {
            try {


                String returnStr = URLDecoder.decode(DES.decryptDES(data));
                JSONObject jobj = new JSONObject(returnStr);
                Log.d("tag",jobj.toString());
                int resultcode = jobj.getInt("result");
                // Only on 1000 is data.id read, as a string parsed to int:
                // {"result":1000,"data":{"id":"42"}} gives 42. A missing id gives 0, and a
                // non-numeric id is caught and also gives 0.
                if (resultcode == 1000) {
                    JSONObject  jsonObject = jobj.getJSONObject("data");

                    if(jsonObject.has("id")) {
                        result = Integer.parseInt(jsonObject.getString("id"));
                    }

                }else{

                    // On any other result, the msg text is shown as a toast and 0 is returned; a
                    // missing msg throws JSONException, which is caught, so no toast appears.
                    String smg = jobj.getString("msg");

                    ToastUtil.showShortToast(context,smg);
                }


            } catch (JSONException ex1) {
                ex1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }



    public String parseresultMsg(String data,Context context) {
        // null means empty input, a failure, or no msg key.
        String result = null;

        if (!TextUtils.isEmpty(data)) {
            try {


                String returnStr = URLDecoder.decode(DES.decryptDES(data));
                JSONObject jobj = new JSONObject(returnStr);


                result = jobj.getString("msg");


            } catch (JSONException ex1) {
                ex1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }




    public int parseUploadCInfo(String data,Context context) {
        int result = 0;

        if (!TextUtils.isEmpty(data)) {
            try {


                String returnStr = URLDecoder.decode(DES.decryptDES(data));
                JSONObject jobj = new JSONObject(returnStr);

                // The code is assigned before data is touched, so a non-object data that throws
                // still returns the code, for example 1000.
                result = jobj.getInt("result");
                if (result == 1000) {
                    if(jobj.has("data")) {
                        // Fetched but discarded, so its only effect is to throw when data is not a
                        // JSON object.
                        jobj.getJSONObject("data");
                    }

                }else{

                    String smg = jobj.getString("msg");

                    ToastUtil.showShortToast(context,smg);
                }


            } catch (JSONException ex1) {
                ex1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public int parseResultCode(String data,Context context) {
        int code = 0;

        if (!TextUtils.isEmpty(data)) {
            try {


                // Plain JSON with no decryption, unlike the methods above.
                JSONObject jobj = new JSONObject(data);

                code = jobj.getInt("result");
                // Returns the code whatever it is: {"result":1001,"msg":"x"} shows x and returns
                // 1001.
                if (code != 1000) {

                    String smg = jobj.getString("msg");

                    ToastUtil.showShortToast(context,smg);
                }


            } catch (JSONException ex1) {
                ex1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return code;
    }


    public int parsetotal(String data,Context context) {
        int total = 0;

        if (!TextUtils.isEmpty(data)) {
            try {


                JSONObject jobj = new JSONObject(data);

                int code = jobj.getInt("result");
                // Returns data.total only when the result is 1000 and both data and total exist;
                // otherwise 0.
                if (code == 1000) {
                    if(jobj.has("data")) {
                        JSONObject jsonObject2 = jobj.getJSONObject("data");
                        if(jsonObject2.has("total")){
                            total = jsonObject2.getInt("total");
                        }

                    }

                }else{

                    String smg = jobj.getString("msg");

                    ToastUtil.showShortToast(context,smg);
                }


            } catch (JSONException ex1) {
                ex1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return total;
    }




    public int parseCollectSta(String data,Context context) {
        int status = 0;

        if (!TextUtils.isEmpty(data)) {
            try {


                JSONObject jobj = new JSONObject(data);

                // No toast here: a non-1000 result, a missing data object and a missing status all
                // return 0.
                int code = jobj.getInt("result");
                if (code == 1000) {
                    if(jobj.has("data")) {
                        JSONObject jsonObject2 = jobj.getJSONObject("data");
                        if(jsonObject2.has("status")){
                            status = jsonObject2.getInt("status");
                        }

                    }

                }


            } catch (JSONException ex1) {
                // Only JSONException is caught, since no other checked exception can arise in this
                // block.
                ex1.printStackTrace();
            }
        }
        return status;
    }


}
