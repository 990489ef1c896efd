/*
 * Upload states, stored and compared as their name strings.
 */
package com.Evtezo.uav.pilot.imgclassify;

public enum UploadingStatus {
    UPLOADING, STOP, WAITING_UPLOAD, WAITING_DOWNLOAD, UPLOADING_ERROR;
}
