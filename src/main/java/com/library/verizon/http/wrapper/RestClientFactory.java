package com.library.verizon.http.wrapper;

import com.library.verizon.http.request.VerizonNewRestClient;

public class RestClientFactory{
	
	/**
	 * Returns the single shared client; the lock is this factory class.
	 */
	public static synchronized VerizonNewRestClient getDefaultRestClient() {
		return VerizonNewRestClient.getInstance();
	}
	
}
