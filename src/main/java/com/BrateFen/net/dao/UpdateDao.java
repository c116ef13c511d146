/*
 * Gson entity for the update block of the Init response: an update flag, download path, change
 * text and version, all strings.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

public class UpdateDao {

    /** 更新标识 */
    @SerializedName("Update")
    private String updateFlag = "";
    /** 下载路径 */
    @SerializedName("Path")
    private String path = "";
    /** 更新内容 */
    @SerializedName("Content")
    private String content = "";
    /** 新版本号 */
    @SerializedName("Ver")
    private String version = "";

    /**
     * Fields start as empty strings, so a missing key leaves "" because Gson builds the object
     * through the implicit no-arg constructor. The flag is kept as a string and not interpreted
     * here.
     */
    public String getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "UpdateDao{" +
                "Update='" + updateFlag + '\'' +
                ", Path='" + path + '\'' +
                ", Content='" + content + '\'' +
                ", Ver='" + version + '\'' +
                '}';
    }
}
