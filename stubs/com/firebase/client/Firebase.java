// Stand-in for the legacy Firebase client: a URL is a path in the one in-process database of the
// com.google.firebase.database stand-in, whatever its host (all hosts in the app name that database).
package com.firebase.client;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.net.URI;

public class Firebase extends Query {
    private final DatabaseReference ref;

    public Firebase(String url) {
        this(FirebaseDatabase.getInstance().getReference(URI.create(url).getPath()));
    }

    private Firebase(DatabaseReference ref) {
        super(ref);
        this.ref = ref;
    }

    /** The in-process database keeps nothing on the device, so it needs no context. */
    public static void setAndroidContext(Context context) {
    }

    public Firebase child(String pathString) {
        return new Firebase(ref.child(pathString));
    }
}
