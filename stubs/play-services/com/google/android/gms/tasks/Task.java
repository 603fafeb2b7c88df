// Stand-in for Google Play Services, which does not run here: only the members this app calls.
package com.google.android.gms.tasks;

import android.app.Activity;

/** A task that has already succeeded with its result. */
public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }
}
