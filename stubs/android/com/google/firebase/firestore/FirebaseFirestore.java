// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served by any registry): the
// documents live in this process, in one store that every screen of the app shares. Snapshot listeners
// hear the current state once when they are added and again on every change, on the main thread.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Document path ("collection/id") to its fields. */
    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private final Map<String, List<Registration>> registrations = new HashMap<>();

    private FirebaseFirestore() {
    }

    @NonNull
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized DocumentSnapshot read(String path) {
        return snapshotOf(path);
    }

    /** Replaces the document with data, or deletes it when data is null; listeners hear only real changes. */
    synchronized void write(String path, Map<String, Object> data) {
        if (Objects.equals(documents.get(path), data)) return;
        if (data == null) documents.remove(path);
        else documents.put(path, data);
        List<Registration> listening = registrations.get(path);
        if (listening == null) return;
        for (Registration registration : listening) post(registration, snapshotOf(path));
    }

    /** Sets one field of an existing document; false when there is no such document. */
    synchronized boolean update(String path, String field, Object value) {
        Map<String, Object> current = documents.get(path);
        if (current == null) return false;
        Map<String, Object> changed = new HashMap<>(current);
        changed.put(field, normalize(value));
        write(path, changed);
        return true;
    }

    synchronized ListenerRegistration listen(String path, EventListener<DocumentSnapshot> listener) {
        Registration registration = new Registration(path, listener);
        List<Registration> listening = registrations.get(path);
        if (listening == null) {
            listening = new ArrayList<>();
            registrations.put(path, listening);
        }
        listening.add(registration);
        post(registration, snapshotOf(path));
        return registration;
    }

    private DocumentSnapshot snapshotOf(String path) {
        Map<String, Object> data = documents.get(path);
        return new DocumentSnapshot(data == null ? null : normalize(data));
    }

    private void post(Registration registration, DocumentSnapshot snapshot) {
        mainHandler.post(() -> {
            if (registration.active) registration.listener.onEvent(snapshot, null);
        });
    }

    /**
     * Copies a value the way Firestore stores it: whole numbers as Long, fractions as Double, maps and
     * lists copied deeply.
     */
    @SuppressWarnings("unchecked")
    static <T> T normalize(T value) {
        Object result = value;
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            result = ((Number) value).longValue();
        } else if (value instanceof Float) {
            result = ((Float) value).doubleValue();
        } else if (value instanceof Map) {
            Map<String, Object> copy = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                copy.put(String.valueOf(entry.getKey()), normalize(entry.getValue()));
            }
            result = copy;
        } else if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<?>) value) copy.add(normalize(item));
            result = copy;
        }
        return (T) result;
    }

    private class Registration implements ListenerRegistration {
        final String path;
        final EventListener<DocumentSnapshot> listener;
        volatile boolean active = true;

        Registration(String path, EventListener<DocumentSnapshot> listener) {
            this.path = path;
            this.listener = listener;
        }

        @Override
        public void remove() {
            active = false;
            synchronized (FirebaseFirestore.this) {
                List<Registration> listening = registrations.get(path);
                if (listening != null) listening.remove(this);
            }
        }
    }
}
