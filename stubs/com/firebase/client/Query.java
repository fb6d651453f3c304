// Stand-in for the legacy Firebase client: a read, served by the com.google.firebase.database stand-in.
package com.firebase.client;

public class Query {
    private final com.google.firebase.database.Query query;

    Query(com.google.firebase.database.Query query) {
        this.query = query;
    }

    public Query orderByChild(String childPath) {
        return new Query(query.orderByChild(childPath));
    }

    /** Takes the data as it is now and hands it to the listener later, on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        query.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                listener.onDataChange(new DataSnapshot(dataSnapshot));
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                listener.onCancelled(new FirebaseError());
            }
        });
    }
}
