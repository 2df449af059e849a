package com.ralnebex.encrypt;

/**
 * Decryption of the question text. The maker's cipher is not part of this project: the sample data is kept as plain
 * text, so decrypt3 hands the text on unchanged.
 */
public class EncryptData {

	public EncryptData() {
	}

	/**
	 * Returns the same reference, so null in gives null out.
	 */
	public String decrypt3(String strText) {
		return strText;
	}
}
