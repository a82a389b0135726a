// Stand-in for Firebase Realtime Database's DatabaseError (com.google.firebase.database), not served by Maven Central.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
