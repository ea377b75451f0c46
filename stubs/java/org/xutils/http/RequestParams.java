// Stand-in for xUtils3's org.xutils.http.RequestParams (not served by Maven here): the URL and
// body of one request. HttpManager reads it back through the getters.
package org.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final String uri;
    private String bodyContent;
    private boolean asJsonContent;
    private final List<String[]> bodyParams = new ArrayList<String[]>();
    private final List<Object[]> fileParams = new ArrayList<Object[]>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void setBodyContent(String content) {
        this.bodyContent = content;
    }

    public void setAsJsonContent(boolean asJsonContent) {
        this.asJsonContent = asJsonContent;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    /** A File makes the request multipart/form-data. */
    public void addBodyParameter(String name, File file) {
        fileParams.add(new Object[]{name, file});
    }

    public String getUri() {
        return uri;
    }

    public String getBodyContent() {
        return bodyContent;
    }

    public boolean isAsJsonContent() {
        return asJsonContent;
    }

    /** Each entry is {name, value}. */
    public List<String[]> getBodyParams() {
        return bodyParams;
    }

    /** Each entry is {name, File}. */
    public List<Object[]> getFileParams() {
        return fileParams;
    }

    @Override
    public String toString() {
        return uri;
    }
}
