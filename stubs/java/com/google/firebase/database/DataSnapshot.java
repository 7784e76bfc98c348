// Stand-in for Firebase Realtime Database (com.google.firebase.database): reads a node over HTTP, REST style, from the URL in system property "firebase.database.url".
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        if (valueType == String.class) {
            return (T) String.valueOf(value);
        }
        return (T) value;
    }
}
