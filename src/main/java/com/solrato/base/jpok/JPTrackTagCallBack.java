/*
 * Callback returning the response JSONObject on success, or an error message.
 */
package com.solrato.base.jpok;

import org.json.JSONObject;

public interface JPTrackTagCallBack {

    void success(JSONObject respData);

    void error(String msg);

}
