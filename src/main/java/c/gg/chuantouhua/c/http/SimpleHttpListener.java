/*
 * Gives HttpRequest callers a listener whose success callbacks do nothing until overridden and
 * whose error callback logs the error, shows a short toast with ResponseMessageConstants' message,
 * and on code 1009 restarts at LoginActivity.
 */
package c.gg.chuantouhua.c.http;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import c.gg.chuantouhua.c.activity.LoginActivity;
import c.gg.chuantouhua.c.constants.ResponseMessageConstants;
import c.gg.chuantouhua.c.entity.BaseResponse;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.utils.Logger;
import c.gg.chuantouhua.c.utils.ToastUtils;

/**
 * http监听返回
 */
public class SimpleHttpListener<T> implements HttpListener<T> {

    private Context context;

    public SimpleHttpListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(BaseResponse baseResponse, T response) {

    }

    @Override
    public void onResponse(T response) {

    }

    @Override
    public void onErrorResponse(ErrorResponse error) {
        Logger.show("BDVolley", "response error = " + error.toString());
        ToastUtils.showToast(context, ResponseMessageConstants.getErrorMessage(error), Toast.LENGTH_SHORT);

        // 请先登陆
        if (error.getCode() == 1009) {
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK lets a non-Activity context start the screen; with CLEAR_TASK the existing
            // task is cleared so login becomes its root.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
