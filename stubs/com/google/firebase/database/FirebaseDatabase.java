// Stand-in for the Firebase Realtime Database client, which needs Google's servers: one in-process
// database, a tree of maps, that every FirebaseDatabase and every com.firebase.client URL share.
package com.google.firebase.database;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Beans are stored as maps of their fields and getters; unknown keys are ignored on reading. */
    static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .setDefaultPropertyInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private Object root;
    private long lastPush;
    private final Set<List<String>> unreadable = new HashSet<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /**
     * Stands in for the server's access rules: reads at or below these paths are refused, with
     * "Permission denied", until the next call. With no paths every read is allowed.
     */
    public synchronized void setUnreadable(String... paths) {
        unreadable.clear();
        for (String path : paths) {
            unreadable.add(getReference(path).path);
        }
    }

    synchronized boolean readable(List<String> path) {
        for (int n = 0; n <= path.size(); n++) {
            if (unreadable.contains(path.subList(0, n))) {
                return false;
            }
        }
        return true;
    }

    /** Keys made of the time and a counter, so that they sort in the order they were made. */
    synchronized String nextPushKey() {
        lastPush = Math.max(System.currentTimeMillis() * 1000, lastPush + 1);
        return String.format("-%019d", lastPush);
    }

    /** A copy of the value at path, or null. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    /** Replaces the value at path; null removes it, and parents left empty go with it. */
    synchronized void write(List<String> path, Object value) {
        root = write(root, path, 0, copy(MAPPER.convertValue(value, Object.class)));
    }

    private static Object write(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>();
        if (node instanceof Map) {
            map.putAll(cast(node));
        }
        Object child = write(map.get(path.get(depth)), path, depth + 1, value);
        if (child == null) {
            map.remove(path.get(depth));
        } else {
            map.put(path.get(depth), child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Deep copy with children in key order; empty maps count as no value. */
    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<String, Object> e : cast(node).entrySet()) {
            Object child = copy(e.getValue());
            if (child != null) {
                map.put(e.getKey(), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object map) {
        return (Map<String, Object>) map;
    }
}
