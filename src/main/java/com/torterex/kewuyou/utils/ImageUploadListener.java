/*
 * Implemented by activities that ImageUploadHelper's handler calls once every image in a batch is
 * compressed.
 */
package com.torterex.kewuyou.utils;

public interface ImageUploadListener {
    void startUpload();
}
