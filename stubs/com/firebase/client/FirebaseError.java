// Stand-in for the legacy Firebase client: a refused read. The in-process database refuses none.
package com.firebase.client;

public class FirebaseError {
}
