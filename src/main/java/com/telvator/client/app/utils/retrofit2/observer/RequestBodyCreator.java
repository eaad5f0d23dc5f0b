/*
 * Wraps a file or a string in an OkHttp RequestBody. Both kinds are labeled with the
 * multipart/form-data media type whatever their content.
 */
package com.telvator.client.app.utils.retrofit2.observer;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyCreator {
    public static final String TYPE_DEFAULT = "multipart/form-data";
    public static final String MULTIPART_HACK = "\"; filename=\"image.png";

    /**
     * 创建FILE类型RequestBody
     */
    public static RequestBody create(File file) {
        return RequestBody.create(MediaType.parse(TYPE_DEFAULT), file);
    }

    /**
     * 创建String类型RequestBody
     */
    public static RequestBody create(String string) {
        return RequestBody.create(MediaType.parse(TYPE_DEFAULT), string);
    }
}
