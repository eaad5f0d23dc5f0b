package com.example.test.module_commonconstrution.event;

/**
 * Posted on EventBus when a login started from the login screen ends.
 */
public class LoginEvent {
    private final boolean loginSuccessful;

    public LoginEvent(boolean loginSuccessful) {
        this.loginSuccessful = loginSuccessful;
    }

    public boolean isLoginSuccessful() {
        return loginSuccessful;
    }
}
