/*
 * Receives cumulative bytes read, total length or -1, and an end-of-body flag.
 */
package com.peltavel.surveykit.manager;

public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
