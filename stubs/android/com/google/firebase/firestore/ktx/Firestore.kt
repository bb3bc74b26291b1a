// Stand-in for the Cloud Firestore Kotlin extensions (com.google.firebase:firebase-firestore-ktx, not served
// by any registry): Firebase.firestore gives the in-process store of FirebaseFirestore.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
