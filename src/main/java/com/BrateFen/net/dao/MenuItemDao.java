/*
 * Gson entity for one floating-menu entry, mapping the lowercase JSON keys iconurl and action to
 * an icon URL and an action URL.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 悬浮菜单项数据实体
 */
public class MenuItemDao implements Serializable {

    /** 图标 URL */
    @SerializedName("iconurl")
    String iconUrl;

    /** 菜单动作 URL */
    @SerializedName("action")
    String actionUrl;

    @Override
    public String toString() {
        // Labels the fields icon and url rather than by their JSON keys.
        return "Menu{" +
                "icon='" + iconUrl + '\'' +
                ", url='" + actionUrl + '\'' +
                '}';
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
