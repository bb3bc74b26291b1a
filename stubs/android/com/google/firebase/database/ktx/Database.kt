// Stand-in for the Realtime Database Kotlin extensions (com.google.firebase:firebase-database-ktx, not served
// by any registry): Firebase.database(url) gives the in-process tree of FirebaseDatabase for that URL.
package com.google.firebase.database.ktx

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase

fun Firebase.database(url: String): FirebaseDatabase = FirebaseDatabase.getInstance(url)
