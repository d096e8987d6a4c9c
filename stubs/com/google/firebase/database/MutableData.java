// Stand-in for Firebase Realtime Database (in memory, in the app's process): the value a
// transaction reads and changes.
package com.google.firebase.database;

public class MutableData {
    private Object value;

    MutableData(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return Values.toPlain(value);
    }

    public void setValue(Object value) {
        this.value = Values.normalize(value);
    }

    Object node() {
        return value;
    }
}
