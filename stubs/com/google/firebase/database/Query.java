// Stand-in for the Firebase Realtime Database client: a read of the in-process FirebaseDatabase,
// optionally ordered by a child and narrowed to one value of it.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final String equalTo;

    Query(FirebaseDatabase database, List<String> path, String orderBy, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String childPath) {
        return new Query(database, path, childPath, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    /**
     * Takes the data as it is now and hands it to the listener later, on the main thread; a read
     * that the access rules refuse goes to onCancelled instead.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final boolean readable = database.readable(path);
        final DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(database, path), select(database.read(path)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (readable) {
                    listener.onDataChange(snapshot);
                } else {
                    listener.onCancelled(new DatabaseError("Permission denied"));
                }
            }
        });
    }

    private Object select(Object value) {
        if (orderBy == null || !(value instanceof Map)) {
            return value;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<String, Object> child : FirebaseDatabase.cast(value).entrySet()) {
            if (equalTo == null || equalTo.equals(childValue(child))) {
                children.add(child);
            }
        }
        // Children without the value come first; ties keep key order (the list is in key order).
        Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                Object x = childValue(a), y = childValue(b);
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : -1) : 1;
                }
                return x.toString().compareTo(y.toString());
            }
        });
        Map<String, Object> ordered = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            ordered.put(child.getKey(), child.getValue());
        }
        return ordered.isEmpty() ? null : ordered;
    }

    private Object childValue(Map.Entry<String, Object> child) {
        Object node = child.getValue();
        for (String key : orderBy.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }
}
