/*
 * Checked exception that carries a BaseResponse, kept in a private field with no accessor.
 */
package c.gg.chuantouhua.c.exception;

import c.gg.chuantouhua.c.entity.BaseResponse;

public class BaseResponseException extends Exception {
    private BaseResponse baseResponse;

    public BaseResponseException(BaseResponse response) {
        baseResponse = response;
    }
}
