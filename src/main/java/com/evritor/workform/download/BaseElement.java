package com.evritor.workform.download;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * One request of the module: where it goes, what it sends, how the reply is read. getId()
 * makes each instance's action name its own.
 */
public abstract class BaseElement {
    private static int sNextId;
    private final int mId = ++sNextId;

    public String getId() {
        return String.valueOf(mId);
    }

    public abstract String getUrl();

    public abstract List<NameValuePair> generateParams();

    public abstract void parseResponse(String response);

    public abstract String getAction();
}
