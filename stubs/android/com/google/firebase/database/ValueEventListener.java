// Stand-in for the Realtime Database's ValueEventListener (com.google.firebase:firebase-database, not served
// by any registry): hears the value at a location of the in-process tree (see FirebaseDatabase).
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    /** The in-process tree has no access rules, so nothing is ever cancelled. */
    void onCancelled(@NonNull DatabaseError error);
}
