// Stand-in for Cloud Firestore's DocumentReference (com.google.firebase:firebase-firestore, not served by
// any registry): reads, writes and watches one document of the in-process store in FirebaseFirestore.
// Writes are applied at once; the returned tasks are already complete, and their listeners run on the
// main thread.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    @NonNull
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.read(path));
    }

    /** Replaces the whole document with data, a map of field names to values (the only form the app writes). */
    @NonNull
    @SuppressWarnings("unchecked")
    public Task<Void> set(@NonNull Object data) {
        if (!(data instanceof Map)) throw new IllegalArgumentException("A document is set from a map of its fields");
        firestore.write(path, FirebaseFirestore.normalize((Map<String, Object>) data));
        return Tasks.forResult(null);
    }

    /** Fails, and changes nothing, when the document does not exist. */
    @NonNull
    public Task<Void> update(@NonNull String field, Object value) {
        if (!firestore.update(path, field, value)) {
            return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path));
        }
        return Tasks.forResult(null);
    }

    /** Deleting a missing document succeeds too. */
    @NonNull
    public Task<Void> delete() {
        firestore.write(path, null);
        return Tasks.forResult(null);
    }

    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<DocumentSnapshot> listener) {
        return firestore.listen(path, listener);
    }
}
