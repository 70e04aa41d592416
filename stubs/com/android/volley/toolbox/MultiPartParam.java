/*
 * Stand-in for the multipart text parameter of the VolleyPlus multipart request, which no registry
 * serves (the served Volley 1.0.19 jar lacks it): one text value of a SimpleMultiPartRequest, read
 * back by utils/ImageUploadHelper when it signs the parameters.
 */
package com.android.volley.toolbox;

public class MultiPartParam {

    public String value;

    public MultiPartParam(String value) {
        this.value = value;
    }
}
