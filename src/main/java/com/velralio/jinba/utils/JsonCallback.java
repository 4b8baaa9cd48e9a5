/*
 * Implemented by callers of ApiClient.request and requestWithParams to receive each reply.
 */
package com.velralio.jinba.utils;

import org.json.JSONObject;

/**
 * Receives a server reply on the main thread. A failed request arrives as {"suc":false,"message":why}.
 */
public interface JsonCallback {
	void onResult(JSONObject response);
}
