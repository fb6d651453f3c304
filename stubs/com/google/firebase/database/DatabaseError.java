// Stand-in for the Firebase Realtime Database client: why a read was refused. The in-process
// database has no access rules, so it refuses none and never makes one.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public RuntimeException toException() {
        return new RuntimeException(message);
    }
}
