package com.ralnebex.dept;

/**
 * 注册码的 DES 工具，以授权密钥创建。Only the constructor is used (UserCtrlService keeps the
 * object); it holds the key and decodes nothing, so it can never make a registration pass.
 */
public class DesUtils {

	private String mStrKey;

	public DesUtils(String strKey) throws Exception {
		mStrKey = strKey;
	}
}
