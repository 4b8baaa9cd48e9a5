/*
 * A plain holder of a third-party account's profile; every field is a public String, unset ones
 * stay null, and nothing here checks them.
 */
package com.velralio.jinba.social;

/**
 * A third-party profile, sent to the server by LoginActivity.submitThirdPartyLogin.
 */
public class UserInfo {
    public String openId;
    public String accessToken;
    public String nickName;
    public String headImg;
    public String city;
    public String country;
    public String province;
    public String platform;
    public String sex;
}
