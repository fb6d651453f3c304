// Stand-in for the legacy Firebase client: a read refused by the access rules of the
// com.google.firebase.database stand-in.
package com.firebase.client;

public class FirebaseError {
}
