/*
 * Reports a third-party login's outcome: success with user details, failure, or cancellation.
 */
package com.velralio.jinba.social;

/**
 * 登录接口回调
 */
public interface LoginCallback {//登陆回调接口

    void onSuccess(UserInfo userInfo);

    void onFailure();

    void onCancel();
}
