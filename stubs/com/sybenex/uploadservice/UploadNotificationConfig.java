/*
 * Stand-in for the maker's upload-service library (com.sybenex.uploadservice), which no registry
 * serves: the notification settings of an upload. Its only caller (util/UploadServiceUtil) passes
 * null, so it carries nothing and the stand-in shows no notification.
 */
package com.sybenex.uploadservice;

public class UploadNotificationConfig {
}
