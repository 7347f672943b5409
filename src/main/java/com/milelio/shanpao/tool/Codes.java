/*
 * Turns a server result code string into a user-facing Chinese message, and Show displays that
 * message as a short toast through ToastUtil.
 */
package com.milelio.shanpao.tool;

import android.content.Context;

/**
 * 接口返回码对应的提示
 */
public class Codes {

    public static String getMessage(String code) {
        if (code == null) {
            return "未知错误";
        }
        // Codes 105 and 601 share the timeout message; any unlisted code, for example 500, gives
        // the generic failure text with the code appended.
        switch (code) {
            case "10000":
                return "操作成功";
            case "99":
                return "没有接口命令";
            case "101":
                return "数据操作错误";
            case "102":
                return "请求操作失败";
            case "103":
                return "元素操作失败";
            case "104":
                return "调用供应接口失败";
            case "105":
            case "601":
                return "联网超时，请稍后再试";
            case "444":
                return "用户名或密码不正确";
            case "600":
                return "网络连接失败，请检查网络";
            case "201009":
                return "登录已失效，请重新登录";
            default:
                return "操作失败（" + code + "）";
        }
    }

    public static void Show(Context context, String code) {
        // A null context shows nothing, so this is a no-op when there is no context.
        if (context != null) {
            ToastUtil.showShortToast(context, getMessage(code));
        }
    }
}
