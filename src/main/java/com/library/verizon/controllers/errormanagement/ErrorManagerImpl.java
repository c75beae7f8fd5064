/*
 * Turns a server error body into a SecurityExceptionModel by reading the JSON field ErrorCode and
 * asking the injected ErrorManager for its description.
 */
package com.library.verizon.controllers.errormanagement;

import android.content.Context;

import com.library.verizon.models.SecurityExceptionModel;

import org.json.JSONObject;

/**
 * <p>
 * Maps the error code of a service response to its description
 */
public class ErrorManagerImpl {

	public static final String TAG = "com.library.verizon.controllers.errormanagement.ErrorManagerImpl";
	public ErrorManager errorManager;
	
	public ErrorManagerImpl(ErrorManager errorManager) {
		this.errorManager = errorManager;
	}
	
	/**
	 * Any failure yields 0. For example, {"ErrorCode":"4230004"} gives 4230004; a missing or blank
	 * key gives 0, since optString returns ""; and " 4230004" passes the trim check but fails
	 * Integer.valueOf, so it also gives 0.
	 */
	private int getErrorCode(String result) {
		try {
			JSONObject jObject =  new JSONObject(result);
			String errorCode = jObject.optString("ErrorCode");
			if(null != errorCode && errorCode.trim().length() > 0) {
				return Integer.valueOf(errorCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
    }
	
	public SecurityExceptionModel executeGetResponseDescription(Context context, String responseText) {
		SecurityExceptionModel model = new SecurityExceptionModel();
		int errCode = getErrorCode(responseText);
		model.setErrorCode(errCode);
		// The description is looked up even when the code is 0, so the model always gets a
		// description.
		model.setErrorDescription(errorManager.getResponseDescription(context, errCode));
		return model;
	}
}
