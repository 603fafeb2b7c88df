// Stand-in for Google Play Services, which does not run here: only the members this app calls.
package com.google.android.gms.tasks;

/** Receives a task's result. */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
