/*
 * Reads values from the application's manifest meta-data and checks text against two fixed
 * patterns. One pattern is an 11-digit number starting with 1; the other is an http or https
 * address.
 */
package com.BrateFen.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.regex.Pattern;

/**
 * 读取清单中的 meta-data，以及手机号、网址的格式检查
 */
public class MetaDataUtil {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern URL = Pattern.compile("^https?://\\S+$");

    /**
     * @return 清单 application 下 key 对应的值，没有时为 null
     */
    public static String getMetaData(Activity activity, String key) {
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Values that are not strings are converted with String.valueOf, so an integer
            // meta-data value 123 comes back as "123".
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 11 位、以 1 开头的手机号
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * http 或 https 地址
     */
    public static boolean isUrl(String url) {
        return url != null && URL.matcher(url).matches();
    }
}
