/*
 * Sends a user to the API server as Gson JSON through one shared repository and parses the reply
 * back into a User.
 */
package com.mingle.twine.managers;

import com.google.gson.Gson;
import com.mingle.twine.api.ApiServer;
import com.mingle.twine.models.User;

import io.reactivex.Observable;

public class UserRepository {

    private static final UserRepository INSTANCE = new UserRepository();

    private final Gson gson = new Gson();
    private final ApiServer server = ApiServer.getInstance();

    public static UserRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the user to the API server when subscribed, and emits the user that it answers with.
     */
    public Observable<User> updateUser(int id, User user) {
        // fromCallable holds back the request until subscription. It delivers any exception from
        // the put or from parsing as an error instead of throwing it to the caller.
        return Observable.fromCallable(() ->
                gson.fromJson(server.put("/users/" + id, gson.toJson(user)), User.class));
    }
}
