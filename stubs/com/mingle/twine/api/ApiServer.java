package com.mingle.twine.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's API server, which cannot be had here. It answers the one request that
 * UserRepository sends, PUT /users/{id} with the user as JSON, keeping users in memory by id.
 */
public class ApiServer {

    private static final ApiServer INSTANCE = new ApiServer();

    private final Map<Integer, JsonObject> users = new HashMap<>();
    private boolean reachable = true;

    public static ApiServer getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the sent user's language and app settings under its id, adding the user when new,
     * and answers with the stored user.
     */
    public synchronized String put(String path, String body) throws IOException {
        if (!reachable) {
            throw new IOException("The API server cannot be reached");
        }
        JsonObject sent = JsonParser.parseString(body).getAsJsonObject();
        JsonObject user = users.computeIfAbsent(Integer.valueOf(path.substring("/users/".length())), id -> sent);
        user.add("language", sent.get("language"));
        user.add("appSettings", sent.get("appSettings"));
        return user.toString();
    }

    /** What the server holds for the id, for tests to read. */
    public synchronized JsonObject getUser(int id) {
        return users.get(id);
    }

    /** Lets a test take the server out of reach, as a network failure would. */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }
}
