// Stand-in for Firebase Realtime Database (com.google.firebase.database): reads a node over HTTP, REST style, from the URL in system property "firebase.database.url".
package com.google.firebase.database;

public class DatabaseError {
}
