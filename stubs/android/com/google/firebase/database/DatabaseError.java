// Stand-in for the Realtime Database's DatabaseError (com.google.firebase:firebase-database, not served by
// any registry): the reason a listener was cancelled. The in-process tree of FirebaseDatabase has no access
// rules and no network, so it never cancels a listener and makes no DatabaseError.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    @NonNull
    public String getMessage() {
        return message;
    }
}
