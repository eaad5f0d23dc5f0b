package com.telvator.client.app.utils.retrofit2.observer;

/**
 * Creates the api interfaces on RetrofitFactory's instance.
 */
public class ApiFactory {
    private static final ApiFactory factory = new ApiFactory();

    public static ApiFactory getFactory() {
        return factory;
    }

    public <T> T create(Class<T> clz) {
        return RetrofitFactory.retrofit.create(clz);
    }
}
