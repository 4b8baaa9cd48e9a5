/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here, under the names the
 * app calls. No Weibo account exists until a test signs one in with SsoHandler.signIn.
 */
package com.sina.weibo.sdk.net;

import java.util.HashMap;
import java.util.Map;

/** A request's parameters. */
public class k {
    final Map<String, String> values = new HashMap<String, String>();

    public k(String appKey) {
        values.put("source", appKey);
    }

    public void a(String key, String value) {
        values.put(key, value);
    }
}
