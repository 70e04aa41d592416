/*
 * Stand-in for the merchant server's error replies: a failed request of the server stand-in
 * (ShopServer). It becomes a reply holding the envelope (errcode, errmsg, alert) with an HTTP
 * error status, so that Volley hands it to the app's ApiError.
 */
package kwyserver;

public class ApiFail extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public final int status;
    public final String errcode;
    public final String errmsg;

    public ApiFail(int status, String errcode, String errmsg) {
        super(errcode + " " + errmsg);
        this.status = status;
        this.errcode = errcode;
        this.errmsg = errmsg;
    }

    /** A general failure (errcode "1") with its message, HTTP 400. */
    public static ApiFail of(String errmsg) {
        return new ApiFail(400, "1", errmsg);
    }

    /** A failure with its own errcode (11 not registered, 20 no shop, 22 limited ...), HTTP 400. */
    public static ApiFail code(String errcode, String errmsg) {
        return new ApiFail(400, errcode, errmsg);
    }
}
