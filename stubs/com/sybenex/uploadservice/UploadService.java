/*
 * Stand-in for the maker's upload-service library (com.sybenex.uploadservice), which no registry
 * serves: the broadcast action that UploadServiceBroadcastReceiver listens to.
 */
package com.sybenex.uploadservice;

public class UploadService {

    public static String NAMESPACE = "com.torterex.kewuyou";

    public static String getActionBroadcast() {
        return NAMESPACE + ".uploadservice.broadcast.status";
    }
}
