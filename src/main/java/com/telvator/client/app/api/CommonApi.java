/*
 * Retrofit interface that posts feedback text as a query parameter to a caller-supplied URL, sends
 * the token in the accessToken header and emits BaseData.
 */
package com.telvator.client.app.api;

import com.telvator.client.app.base.BaseData;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface CommonApi {
    @POST
    Observable<BaseData> submitFeedBack(@Url String url,
                                        @Header("accessToken") String accessToken,
                                        @Query("content") String content);
}
