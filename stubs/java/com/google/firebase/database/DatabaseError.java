// Stand-in for Firebase Realtime Database (com.google.firebase.database): reads a node over HTTP, REST style, from the URL in system property "firebase.database.url".
package com.google.firebase.database;

public class DatabaseError {
    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
