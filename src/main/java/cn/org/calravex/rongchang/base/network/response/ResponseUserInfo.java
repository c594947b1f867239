/*
 * Answer that holds the user under a userInfo key; getUserInfo returns null when that key is
 * absent.
 */
package cn.org.calravex.rongchang.base.network.response;

import cn.org.calravex.rongchang.bean.UserInfo;

/**
 * 用户信息
 */
public class ResponseUserInfo {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
