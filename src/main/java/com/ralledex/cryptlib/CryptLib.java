package com.ralledex.cryptlib;

/**
 * encrypt is native; calling it before its library is loaded throws UnsatisfiedLinkError.
 */
public class CryptLib {

	/*
	 * we use this function to encrypt our plain text by encrypting scheme
	 * parameter = plain text
	 */
	public native String encrypt(String plainText);
}
