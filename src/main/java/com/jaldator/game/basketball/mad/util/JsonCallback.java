/*
 * Callback that receives a JSONObject through onResult.
 */
package com.jaldator.game.basketball.mad.util;

import org.json.JSONObject;

/**
 * json回调接口类
 * 
 */
public interface JsonCallback {
	public void onResult(JSONObject json);
}
