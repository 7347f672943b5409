/*
 * Turns an ErrorResponse into text for the user. A few codes get fixed messages; any other code
 * uses the server message, or a generic text with the code when that message is empty.
 */
package c.gg.chuantouhua.c.constants;

import android.text.TextUtils;

import c.gg.chuantouhua.c.entity.ErrorResponse;

/**
 * 错误码对应的提示
 */
public class ResponseMessageConstants {

    public static String getErrorMessage(ErrorResponse error) {
        switch (error.getCode()) {
            case 1009:
                return "请先登录";
            case 2000:
                return "数据解析错误";
            case 119110:
                return "网络连接失败，请检查网络";
            default:
                return TextUtils.isEmpty(error.getMsg()) ? "请求失败(" + error.getCode() + ")" : error.getMsg();
        }
    }
}
