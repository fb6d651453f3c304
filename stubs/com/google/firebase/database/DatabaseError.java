// Stand-in for the Firebase Realtime Database client: why a read was refused by the access rules
// (FirebaseDatabase.setUnreadable).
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
