/*
 * Holds file upload details bound by Gson: type, file token and two servlet URLs. Getters return
 * the raw strings, null for absent keys, and cdmServletUrl has no getter.
 */
package chat;

import com.google.gson.annotations.SerializedName;

public class FileUploadInfo {
    @SerializedName("type")
    private String type;
    @SerializedName("fileToken")
    private String fileToken;
    @SerializedName("uploadServletUrl")
    private String uploadServletUrl;
    @SerializedName("cdmServletUrl")
    private String cdmServletUrl;

    public String getType() {
        return type;
    }

    public String getFileToken() {
        return fileToken;
    }

    public String getUploadServletUrl() {
        return uploadServletUrl;
    }
}
