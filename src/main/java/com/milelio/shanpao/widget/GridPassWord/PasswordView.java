package com.milelio.shanpao.widget.GridPassWord;

/**
 * Package-private, so only types in this package can implement or call it.
 */
interface PasswordView {
	void clearPassword();
	
	String getPassWord();
	
	/**
	 * 密码监听器
	 * @param passwordListener
	 */
	void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener passwordListener);
	/**
	 * 设置密码的内容
	 * @param password
	 */
	void setPassword(String password);

	/**
	 * 设置密码输入类型
	 * @param passwordType
	 */
	void setPasswordType(PasswordType passwordType);

	/**
	 * 设置可见 Or 不可见
	 */
	void setPasswordVisibility(boolean visible);
	
	/**
	 * 切换可见性
	 */
	void togglePasswordVisibility();
	
}
