/*
 * Handler base for the payment module that keeps its owner behind a SoftReference rather than a
 * strong reference.
 */
package com.milelio.shanpao.PayOutLib.pay;

import android.os.Handler;

import java.lang.ref.SoftReference;

/**
 * 支付模快各处理类的基类(所进行的操作都是为了防止java的内存泄露)
 */
public class BaseHandler extends Handler {

	protected SoftReference<Object> object;
	
	/**
	 * 创建一个软引用弱对象
	 */
	public BaseHandler(Object object) {
		this.object = new SoftReference<Object>(object);
	}

	/**
	 * 判断弱对象是否存在
	 */
	public boolean isExistObject() {
		// False once the referent has been cleared or was never set.
		if (object != null && object.get() != null) {
			return true;
		}
		return false;
	}
	
}
