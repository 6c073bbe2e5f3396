/*
 * Stand-in for Google Play services' PendingResult, which can't be had here: the result is handed
 * to the callback once it is set.
 */
package com.google.android.gms.common.api;

public interface PendingResult<R> {
    void setResultCallback(ResultCallback<? super R> callback);
}
