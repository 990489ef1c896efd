/*
 * Request progress callback taking bytes so far, total length and a completion flag.
 */
package com.peltavel.surveykit.manager;

public interface ProgressRequestListener {
    void onRequestProgress(long bytesRead, long contentLength, boolean done);

}
