/*
 * Contract for printing HTTP traffic: JSON and file requests, and JSON and file responses. Both
 * response methods get a chainMs value, the success flag, status code, headers, segment list,
 * message and URL; the JSON one also gets the content type and body string.
 */
package com.example.test.module_commonconstrution.http.okhttp.interceptor;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;

public interface FormatPrinter {
    void printJsonResponse(long chainMs, boolean isSuccessful,
                           int code, String headers, MediaType contentType, String bodyString,
                           List<String> segmentList, String message, String responseUrl);

    void printJsonRequest(Request request, String requestParams);

    void printFileRequest(Request request);

    void printFileResponse(long chainMs, boolean isSuccessful, int code, String headers,
                           List<String> segmentList, String message, String responseUrl);
}
