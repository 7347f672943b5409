/*
 * Callbacks for an HTTP request: a success, with or without the base response, or an error.
 */
package c.gg.chuantouhua.c.http;

import c.gg.chuantouhua.c.entity.BaseResponse;
import c.gg.chuantouhua.c.entity.ErrorResponse;

public interface HttpListener<T> {

	void onResponse(BaseResponse base, T t);

	void onResponse(T t);
	
	void onErrorResponse(ErrorResponse errorResponse);
}
