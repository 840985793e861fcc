/*
 * Parses an update description from JSON with snake_case keys into final fields. Every key is
 * required, because getString and getInt throw JSONException when one is missing.
 */
package com.zentevio.tv.bean;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateInfo {
    public final String title;
    public final String packageName;
    public final String versionName;
    public final int versionCode;
    public final String url;
    public final String icon;

    public UpdateInfo(String json) throws JSONException {
        JSONObject ju = new JSONObject(json);
        title = ju.getString("title");
        packageName = ju.getString("package_name");
        versionName = ju.getString("version_name");
        versionCode = ju.getInt("version_code");
        url = ju.getString("url");
        icon = ju.getString("icon");
    }
}
