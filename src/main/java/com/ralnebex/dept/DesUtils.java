package com.ralnebex.dept;

/**
 * DES helper for registration keys, created with the licence key. Only the constructor is used
 * (UserCtrlService keeps the object); it decodes nothing, so it can never make a registration pass.
 */
public class DesUtils {

	/**
	 * strKey is ignored and nothing is stored. The declared Exception is never thrown.
	 */
	public DesUtils(String strKey) throws Exception {
	}
}
