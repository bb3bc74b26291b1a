// Stand-in for the Realtime Database's DatabaseReference (com.google.firebase:firebase-database, not served
// by any registry): one location of the in-process tree of FirebaseDatabase. Writes are applied at once; the
// returned tasks are already complete, and their listeners run on the main thread.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    /** ASCII order, so that push keys sort by the time they were made. */
    private static final String KEY_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom random = new SecureRandom();
    private static long pushCount;

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.segments(pathString));
        return new DatabaseReference(database, childPath);
    }

    /**
     * A child with a new unique key: 8 characters of the current time in milliseconds, 4 of a process-wide
     * counter and 8 random ones, so keys made later sort after earlier ones.
     */
    @NonNull
    public DatabaseReference push() {
        long count;
        synchronized (DatabaseReference.class) {
            count = pushCount++;
        }
        StringBuilder key = new StringBuilder();
        appendDigits(key, System.currentTimeMillis(), 8);
        appendDigits(key, count, 4);
        for (int i = 0; i < 8; i++) key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        return child(key.toString());
    }

    private static void appendDigits(StringBuilder key, long value, int digits) {
        char[] chars = new char[digits];
        for (int i = digits - 1; i >= 0; i--) {
            chars[i] = KEY_CHARS.charAt((int) (value % KEY_CHARS.length()));
            value /= KEY_CHARS.length();
        }
        key.append(chars);
    }

    /** Replaces the value here; null deletes it. */
    @NonNull
    public Task<Void> setValue(Object value) {
        database.set(path, value);
        return Tasks.forResult(null);
    }

    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    /** Detaches a listener that was added at this same location. */
    public void removeEventListener(@NonNull ValueEventListener listener) {
        database.unlisten(path, listener);
    }
}
