// Stand-in for Cloud Firestore's ListenerRegistration (com.google.firebase:firebase-firestore, not served by
// any registry): detaches a snapshot listener of the in-process store (see FirebaseFirestore).
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** After this the listener hears nothing more, not even snapshots already on their way. */
    void remove();
}
