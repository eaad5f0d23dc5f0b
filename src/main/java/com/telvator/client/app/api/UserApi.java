/*
 * Retrofit interface for account, session, file and message endpoints. Every method takes its full
 * URL through @Url, so the Retrofit base URL matters only for resolving relative strings. The
 * token travels in the accessToken header or as an accessToken query parameter, depending on the
 * endpoint. Each call returns an RxJava Observable that sends nothing until it is subscribed.
 * Downloads return a raw ResponseBody.
 */
package com.telvator.client.app.api;

import com.telvator.client.app.base.BaseData;
import com.telvator.client.app.interfaces.bean.Auth;
import com.telvator.client.app.interfaces.bean.IconBean;
import com.telvator.client.app.interfaces.bean.LoginInfo;
import com.telvator.client.app.interfaces.bean.NewVervion;
import com.telvator.client.app.interfaces.bean.SystemSetting;
import com.telvator.client.app.interfaces.bean.UploadImage;
import com.telvator.client.app.interfaces.bean.User;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface UserApi {
    @GET
    Observable<IconBean> getIconUrl(@Url String url, @Header("accessToken") String token);

    @GET
    Observable<User> getUserInfo(@Url String url, @Header("accessToken") String token);

    @GET
    Observable<SystemSetting> getSystemSettingInfo(@Url String url, @Header("accessToken") String token);

    /**
     * The login map entries go out as URL query parameters on a POST with no body.
     */
    @POST
        //提交数据
    Observable<LoginInfo> userLogin(@Url String url,
                                    @QueryMap Map<String, String> map);

    /**
     * This overload adds an X-Requested-With header; Java picks it whenever three arguments are
     * passed.
     */
    @POST
        //提交数据
    Observable<LoginInfo> userLogin(@Url String url,
                                    @Header("X-Requested-With") String requestedWith,
                                    @QueryMap Map<String, String> map);

    /**
     * Form-encoded variant: username and password go in the body together with every extra field
     * from the map.
     */
    @FormUrlEncoded
    @POST
    Observable<LoginInfo> userLogin2(@Url String url, @Header("X-Requested-With") String requestedWith, @Field("username") String name, @Field("password") String password, @FieldMap Map<String, String> parameters);

    /**
     * Sends authType as a query parameter and passes an external token in a header named "token"
     * rather than accessToken.
     */
    @POST
    Observable<LoginInfo> userLoginShimao(@Url String url,
                                          @Header("X-Requested-With") String requestedWith,
                                          @Query("authType") String authType,
                                          @Header("token") String token
                                          );

    /**
     * clientType is sent as a query parameter; the returned Auth records hold the app entries that
     * ViewPagerItemAdapter pages through.
     */
    @GET
    Observable<Auth> getAuthInfo(@Url String url,
                                 @Header("accessToken") String accessToken,
                                 @Query("clientType") String clientType);

    @GET
    Observable<BaseData> sendHeartBeat(@Url String url, @Header("accessToken") String accessToken);

    @GET
    Observable<NewVervion> checkNewVersion(@Url String url,
                                        @Header("accessToken") String accessToken,
                                        @Query("os") String os);

    /**
     * Changes the single field named by modifyKey to modifyValue, both sent as query parameters.
     */
    @POST
    Observable<BaseData> modifyUserInfo(@Url String url,
                                        @Header("accessToken") String accessToken,
                                        @Query("modifyKey") String modifyKey,
                                        @Query("modifyValue") String modifyValue);


    /**
     * Both passwords go in the form body rather than in the URL.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseData> modifyPassword(@Url String url,
                                        @Header("accessToken") String accessToken,
                                        @Field("oldPassword") String oldPassword,
                                        @Field("newPassword") String newPassword);

    @GET
    Observable<BaseData> logout(@Url String url,
                                @Header("X-Requested-With") String requestedWith,
                                @Header("accessToken") String accessToken);
    /**
     * The part name embeds a quoted filename, so the Content-Disposition carries name "files" and
     * filename "image.png"; here the token is a query parameter, not a header.
     */
    @Multipart
    @POST
    Observable<UploadImage> uploadImgForClient(@Url String url, @Query("accessToken") String accessToken, @Part("files\"; filename=\"image.png\"") RequestBody file);

    /**
     * The token is sent twice, once as the accessToken query parameter and once as the accessToken
     * form field; the ids and owner values all go in the query.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseData> uploadImgForServer(@Url String url,
                                            @Query("accessToken") String fileAccessToken,
                                            @Field("accessToken") String pathAccessToken,
                                            @Query("ownerId") String ownerId,
                                            @Query("ownerObject") String ownerObject,
                                            @Query("ownerType") String ownerType,
                                            @Query("ids") String ids
                                            );
    @GET
    @Streaming
    Observable<ResponseBody> downImage(@Url String imgUrl);

    @GET
    @Streaming
    Observable<ResponseBody> downFile(@Url String fileUrl);

    /**
     * Every value, the base64 image included, is sent as a query parameter, and the token uses the
     * header name access_token.
     */
    @GET
    Observable<ResponseBody> testhttps(@Url String test,
                                       @Header("access_token") String access_token,
                                       @Query("app_key") String app_key,
                                       @Query("app_secret") String app_secret,
                                       @Query("id") String id,
                                       @Query("path") String path,
                                       @Query("base64Image") String base64Image
    );

    @GET
    Observable<ResponseBody> testhttps2(@Url String test);

    @GET
    @Streaming
    Observable<ResponseBody> downApk(@Url String url);

    /**
     * Same part-name form as the image upload, with the filename "test.log" and the token in a
     * header.
     */
    @Multipart
    @POST
    Observable<BaseData> uploadLog(@Url String url, @Header("accessToken") String accessToken, @Part("files\"; filename=\"test.log\"") RequestBody file);

    /**
     * The RequestBody is sent as the caller built it, so its content type comes from the caller.
     */
    @POST
    Observable<BaseData> sendRecordGps(@Url String url, @Query("accessToken")String accessToken , @Body RequestBody file);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null id sends only the
     * receipt number.
     */
    @POST
    Observable<BaseData> sendMessageReceipt(@Url String url, @Header("accessToken") String accessToken,
                                            @Query("receiptNo") String receiptNo,
                                            @Query("id") Long id
    );

    @POST
    Observable<BaseData> sendMessageRead(@Url String url, @Header("accessToken") String accessToken,
                                         @Query("receiptNo") String receiptNo,
                                         @Query("ids") Long ids
    );
}
