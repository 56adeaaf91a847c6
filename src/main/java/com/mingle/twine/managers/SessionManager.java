/*
 * One shared holder of the signed-in user. getUser returns null until setUser is called and after
 * setUser(null), which the tests use to sign out.
 */
package com.mingle.twine.managers;

import com.mingle.twine.models.User;

/**
 * Holds the signed-in user; sign-in puts the user here.
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private User user;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
