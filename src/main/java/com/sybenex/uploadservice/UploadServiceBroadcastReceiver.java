package com.sybenex.uploadservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class UploadServiceBroadcastReceiver extends BroadcastReceiver {

    /**
     * Registers the broadcast receiver to receive upload status broadcasts.
     *
     * @param context
     *   context in which the receiver is registered
     */
    public void register(Context context) {
	IntentFilter filter = new IntentFilter();
	filter.addAction(UploadService.getActionBroadcast());
	context.registerReceiver(this, filter);
    }

    /**
     * In order to receive broadcasts, you have to register your receiver.
     *
     * Override this method in order to receive progress notifications.
     *
     * @param uploadId
     *   the ID of the upload request
     * @param progress
     *   upload progress
     */
    public void onUploadProgress(String uploadId, int progress) {
    }

    /**
     * In order to receive broadcasts, you have to register your receiver.
     *
     * Override this method in order to receive progress notifications.
     *
     * @param uploadId
     *   the ID of the upload request
     * @param progressUploadedBytes
     *   number of uploaded bytes
     * @param progressTotalBytes
     *   total number of bytes to upload
     */
    public void onByteProgress(String uploadId, long progressUploadedBytes, long progressTotalBytes) {
    }

    /**
     * In order to receive broadcasts, you have to register your receiver.
     *
     * Override this method in order to receive completion notifications.
     *
     * @param uploadId
     *   the ID of the upload request
     * @param serverResponseCode
     *   the response code returned by the server
     * @param serverResponseMessage
     *   the response message returned by the server
     */
    public void onServerResponse(String uploadId, int serverResponseCode, String serverResponseMessage) {
    }

    /**
     * In order to receive broadcasts, you have to register your receiver.
     *
     * Override this method in order to receive error notifications.
     *
     * @param uploadId
     *   the ID of the upload request
     * @param exception
     *   the exception reported for the upload
     */
    public void onError(String uploadId, Exception exception) {
    }

    /**
     * Unregisters the broadcast receiver to receive upload status broadcasts.
     *
     * @param context
     *   context in which the receiver was registered
     */
    public void unregister(Context context) {
	context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
	if (intent != null && UploadService.getActionBroadcast().equals(intent.getAction())) {
	    int status = intent.getIntExtra("status", 0);
	    String uploadId = intent.getStringExtra("id");
	    switch (status) {
	    case 1: // in progress
		onUploadProgress(uploadId, intent.getIntExtra("progress", 0));
		onByteProgress(uploadId, intent.getLongExtra("progressUploadedBytes", 0), intent.getLongExtra("progressTotalBytes", 1));
		break;
	    case 2: // completed
		onServerResponse(uploadId, intent.getIntExtra("serverResponseCode", 0), intent.getStringExtra("serverResponseMessage"));
		break;
	    case 3: // error
		onError(uploadId, (Exception) intent.getSerializableExtra("errorException"));
		break;
	    }
	}
    }

}
