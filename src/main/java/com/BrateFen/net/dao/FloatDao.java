/*
 * Gson entity for the floating-window settings: a menu item count, a show flag and a list of
 * MenuItemDao entries. Each field keeps its default when its key is absent from the JSON.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮窗数据实体
 * 悬浮菜单配置
 */
public class FloatDao implements Serializable {

    /** 悬浮菜单项数量，默认为 2 */
    @SerializedName("menuMum")
    int menuCount = 2;

    /** 是否显示悬浮窗 */
    @SerializedName("isShow")
    boolean show = true;

    /** 悬浮菜单项列表 */
    @SerializedName("menu")
    List<MenuItemDao> menuList = new ArrayList<>();

    public List<MenuItemDao> getMenuList() {
        return menuList;
    }

    /**
     * Accepts null or any list; nothing here checks that the list length matches menuCount.
     */
    public void setMenuList(List<MenuItemDao> menuList) {
        this.menuList = menuList;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public String toString() {
        return "Float{" +
                "menuMum=" + menuCount +
                ", isShow=" + show +
                ", menuList=" + menuList +
                '}';
    }

    /**
     * isVisible and setVisible read and write the same show flag as isShow and setShow, so either
     * pair can be used.
     */
    public boolean isVisible() {
        return show;
    }

    public void setVisible(boolean visible) {
        this.show = visible;
    }

    public int getMenuCount() {
        return menuCount;
    }

    public void setMenuCount(int menuCount) {
        this.menuCount = menuCount;
    }
}
