/*
 * Pairs an APIDATA string with a params value typed as Object, so any payload object can go with
 * it. The single constructor sets both.
 */
package com.milelio.shanpao.model.bean;

import java.io.Serializable;

public class PostDataBean implements Serializable {
	
	private String APIDATA;
	private Object params;
	public String getAPIDATA() {
		return APIDATA;
	}
	public void setAPIDATA(String aPIDATA) {
		APIDATA = aPIDATA;
	}
	public Object getParams() {
		return params;
	}
	public PostDataBean(String aPIDATA, Object params) {
		super();
		APIDATA = aPIDATA;
		this.params = params;
	}
	public void setParams(Object params) {
		this.params = params;
	}
	
	
	
	

}
