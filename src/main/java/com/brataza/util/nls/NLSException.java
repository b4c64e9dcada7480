/*
 * Exception whose message is a key translated through NLS.
 */
package com.brataza.util.nls;

public class NLSException extends Exception {

	public NLSException() {
		super();
	}

	public NLSException(String key) {
		super(key);
	}
	

	public String getKey() {
			return super.getMessage();
	}
	
	/**
	 * Missing keys give an empty message.
	 */
	public String getMessage(){
		return NLS.getNLS(super.getMessage());
	}

}
