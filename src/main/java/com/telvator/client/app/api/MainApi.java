/*
 * Retrofit interface with two GET calls to caller-supplied URLs, each sending the accessToken
 * header; the task count and the message count both parse into MyTaskNum.
 */
package com.telvator.client.app.api;

import com.telvator.client.app.interfaces.bean.MyTaskNum;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

import rx.Observable;

public interface MainApi {
    @GET
    Observable<MyTaskNum> getMyTaskNum(@Url String url,
                                       @Header("accessToken") String accessToken);

    @GET
    Observable<MyTaskNum> getMessageNum(@Url String url,
                                       @Header("accessToken") String accessToken);

}
