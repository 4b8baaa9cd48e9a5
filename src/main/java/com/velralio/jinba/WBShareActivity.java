/*
 * Subclasses Umeng's WBShareCallBackActivity without adding any members, so all behavior comes
 * from that base class.
 */
package com.velralio.jinba;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
