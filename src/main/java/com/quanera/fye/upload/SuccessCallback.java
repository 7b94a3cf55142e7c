/*
 * Takes no argument, so a listener reads the stored address itself.
 */
package com.quanera.fye.upload;

/**
 * Told when an upload has finished; the uploaded file's address is stored by the uploader.
 */
public interface SuccessCallback {
    void onSuccess();
}
