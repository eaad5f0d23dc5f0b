/*
 * Saves, loads and removes the logged-in User through PreferencesHelper, keyed by its class. The
 * token, user name and user id getters each reload the saved user and return an empty string when
 * getSavedUser gives null.
 */
package com.telvator.client.app.utils;

import com.telvator.client.app.interfaces.bean.User;

public class UserHelper {
    public static void saveUser(User user) {
        PreferencesHelper.saveData(user);
    }

    public static User getSavedUser() {
        return PreferencesHelper.getData(User.class);
    }

    public static String getToken() {
        String token = "";
        User user = getSavedUser();

        if (null != user)
            token = user.getRecord().getAccessToken();

        return token;
    }


    public static String getUserName() {

        String userNames="";
        User user = getSavedUser();

        if (null != user)
            userNames = user.getRecord().getUserName();

        return userNames;
    }


    public static String getUserId() {

        String userId="";
        User user = getSavedUser();

        if (null != user)
            userId = user.getRecord().getUserId();

        return userId;
    }


    public static void clearUserInfo() {
        PreferencesHelper.remove(User.class);
    }
}
