/*
 * Lazily created single Observable. noyifyHttp marks it changed before notifying, since Observable
 * skips notification otherwise, and passes the int type to every observer.
 */
package com.milelio.shanpao.httpmanage;

import java.util.Observable;

public class HttpObservable extends Observable {
	
	private static HttpObservable instance= null;
	
	private HttpObservable(){}
	
	public static HttpObservable getInstance(){
		if(instance == null){
			instance = new HttpObservable();
		}
		return instance;
	}
	
	public void noyifyHttp(int type){
		setChanged();
		notifyObservers(type);
	}

}
