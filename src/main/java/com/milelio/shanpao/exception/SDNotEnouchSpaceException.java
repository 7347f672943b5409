/*
 * Checked exception whose getMessage returns the constructor's text, which is never passed to the
 * superclass.
 */
package com.milelio.shanpao.exception;

public class SDNotEnouchSpaceException extends Exception {
    private String msg = null;

 

    public SDNotEnouchSpaceException(String msg) {

        this.msg = msg;

     }

 

     @Override
     public String getMessage() {

          return msg;

     }
}
