/*
 * Turns a launch type name and a JSON description into a ready Intent, with target, data, MIME
 * type, flags, categories and typed extras. An example input is
 * {"package":"p","component":"p.Main","extras":[{"key":"n","type":"int","value":"5"}]}. Bad input
 * shows up as an exception from the constructor.
 */
package com.zentevio.tv.bean;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IntentBuilder {
    public final Intent intent;
    public final LaunchType type;

    public IntentBuilder(Context context, String type, String desc) throws JSONException {
        // The name must match a LaunchType constant exactly, or valueOf throws
        // IllegalArgumentException.
        this.type = LaunchType.valueOf(type);
        JSONObject jo = new JSONObject(desc);
        // The target is chosen in this order: package plus component gives an explicit class, then
        // an action, then the package's launch intent. The launch intent is null when the package
        // has no launcher activity. isNull is true both for a missing key and for JSON null.
        if (!jo.isNull("package") && !jo.isNull("component")) {
            intent = new Intent().setClassName(jo.getString("package"), jo.getString("component"));
        } else if (!jo.isNull("action")) {
            intent = new Intent(jo.getString("action"));
        } else if (!jo.isNull("package")) {
            intent = context.getPackageManager().getLaunchIntentForPackage(jo.getString("package"));
        } else {
            intent = null;
        }
        if (intent == null) throw new IllegalArgumentException("intent error");
        if (!jo.isNull("package")) {
            intent.setPackage(jo.getString("package"));
        }
        if (!jo.isNull("data")) {
            intent.setData(Uri.parse(jo.getString("data")));
        }
        if (!jo.isNull("type")) {
            // Intent.setType clears the data URI, so setDataAndType with the current data keeps
            // any "data" value set above.
            intent.setDataAndType(intent.getData(), jo.getString("type"));
        }
        if (!jo.isNull("flags")) {
            // Flags are ORed into any already present, such as those that come with a launch
            // intent.
            intent.addFlags(jo.getInt("flags"));
        }
        if (!jo.isNull("categories")) {
            JSONArray ja = jo.getJSONArray("categories");
            int len = ja.length();
            for (int i = 0; i < len; i++) {
                intent.addCategory(ja.getString(i));
            }
        }
        if (!jo.isNull("extras")) {
            JSONArray ja = jo.getJSONArray("extras");
            int len = ja.length();
            for (int i = 0; i < len; i++) {
                JSONObject je = ja.getJSONObject(i);
                String key = je.getString("key");
                String type0 = je.getString("type");
                String value = je.getString("value");
                // Each extra needs a key, type and value, and an unknown type name is skipped. A
                // "char" with an empty value throws, and a number that fails to parse throws
                // NumberFormatException. "boolean" gives true only for "true" in any case.
                if ("String".equals(type0)) {
                    intent.putExtra(key, value);
                } else if ("boolean".equals(type0)) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else if ("char".equals(type0)) {
                    intent.putExtra(key, value.charAt(0));
                } else if ("byte".equals(type0)) {
                    intent.putExtra(key, Byte.parseByte(value));
                } else if ("short".equals(type0)) {
                    intent.putExtra(key, Short.parseShort(value));
                } else if ("int".equals(type0)) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else if ("long".equals(type0)) {
                    intent.putExtra(key, Long.parseLong(value));
                } else if ("float".equals(type0)) {
                    intent.putExtra(key, Float.parseFloat(value));
                } else if ("double".equals(type0)) {
                    intent.putExtra(key, Double.parseDouble(value));
                }
            }
        }
        Log.i("intent", intent.toString());
    }
}
