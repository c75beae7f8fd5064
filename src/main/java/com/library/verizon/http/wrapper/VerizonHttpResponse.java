/*
 * Mutable result holder filled by the client: on success it carries the parsed object and its JSON
 * string with a null error type; on failure it carries an ErrorTypes value and a string.
 */
package com.library.verizon.http.wrapper;

import org.json.JSONObject;

public class VerizonHttpResponse implements RestClient.HttpResponse {
	
	
	public Object data;
	
	public String stringData;
	
	public RestClient.ErrorTypes errorType;
	
	public JSONObject jsonData;
	
	@Override
	public RestClient.ErrorTypes getErrorType() {
		return errorType;
	}
	
	@Override
	public byte[] getRawData() {
		// Encodes the string form with the platform default charset.
		return stringData.getBytes();
	}
	
	@Override
	public String getDataAsString() {
		return stringData;
	}
	
	@Override
	public Object getDataAsObject() {
		return data;
	}
	
	@Override
	public JSONObject getDataAsJsonObject() {
		return jsonData;
	}
	
	public void setErrorType(RestClient.ErrorTypes errorType) {
		this.errorType = errorType;
	}
	
	public void setDataAsObject(Object data) {
		this.data = data;
	}
	
	public void setDataAsString(String data) {
		this.stringData = data;
	}
	
	public void setDataAsJsonObject(JSONObject data) {
		this.jsonData = data;
	}
	
}
