package com.torterex.kewuyou.net;

/**
 * What HttpDataService.post got back: the response body (null when nothing was read) and the
 * status, the HTTP status code as text, or "-1" when the server could not be reached.
 */
public class HttpData {

    private byte[] data;
    private String status;

    public HttpData(byte[] data, String status) {
        this.data = data;
        this.status = status;
    }

    public byte[] getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
