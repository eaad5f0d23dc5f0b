package com.telvator.client.app.utils;

/**
 * @参数 userid 用户id
 */
class UsersBean {
    public String userid;
    public long ts;
}
