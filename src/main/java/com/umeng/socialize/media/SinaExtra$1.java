/*
 * Bridges a Sina Weibo request callback to a UMAuthListener, reporting both outcomes for
 * SHARE_MEDIA.SINA with the same code 2.
 */
package com.umeng.socialize.media;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

final class SinaExtra$1
        implements RequestListener
{
    final UMAuthListener authListener;

    SinaExtra$1(UMAuthListener listener)
    {
        this.authListener = listener;
    }

    public void onComplete(String response)
    {
        // The raw response string is passed on unparsed, stored under the single key "result".
        Map resultMap = new HashMap();
        resultMap.put("result", response);
        this.authListener.onComplete(SHARE_MEDIA.SINA, 2, resultMap);
    }

    public void onWeiboException(WeiboException e)
    {
        // The WeiboException becomes the cause of a new Throwable rather than being passed on
        // directly.
        this.authListener.onError(SHARE_MEDIA.SINA, 2, new Throwable(e));
    }
}
