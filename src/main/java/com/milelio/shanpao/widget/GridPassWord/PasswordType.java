package com.milelio.shanpao.widget.GridPassWord;

/**
 * 密码输入框类型
 */ 
public enum PasswordType {
    /**
     * Input mode chosen through PasswordView.setPasswordType.
     */
    NUMBER,  // 数字类型
    TEXT,    // 文本类型
    TEXTVISIBLE,  // 可见文本型
    TEXTWEB  // WEB文本型
}
