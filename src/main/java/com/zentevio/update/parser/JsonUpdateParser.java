/*
 * Turns a JSON update response into an UpdateInfo by copying each known key into the matching
 * setter, leaving absent or null keys at the object's defaults. parse is the UpdateParser entry
 * point and delegates to the static parseInfo. getBaseUrl and getHeaders expose the configured URL
 * and the header map that addHeader fills.
 */
package com.zentevio.update.parser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.zentevio.update.model.UpdateInfo;
import com.zentevio.update.config.AppConfig;

/**
 *
 * Json格式更新数据解析
 */
public final class JsonUpdateParser implements UpdateParser {

    /**
     * Read once when the parser is created; reassigning AppConfig.updateUrl later does not affect
     * it.
     */
    private String baseUrl = AppConfig.updateUrl;


    /**
     * getHeaders returns this same mutable map, so entries added later through addHeader are
     * visible to any holder of that map.
     */
    private HashMap<String, String> headers = new HashMap();

    @Override
    public final Object parse(String response) {
        return parseInfo(response);
    }

    private static UpdateInfo parseInfo(String json) {
        UpdateInfo updateInfo = null;
        try {
            updateInfo = new UpdateInfo();
            // Throws JSONException when the text is not a JSON object, and the outer catch then
            // returns null instead of a partly filled object.
            JSONObject result = new JSONObject(json);
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // leaves the field unset.
            if (!result.isNull("version_name")) {
                updateInfo.setVersionName(result.getString("version_name"));
            }
            if (!result.isNull("update_url")) {
                updateInfo.setUpdateUrl(result.getString("update_url"));
            }
            // Each remaining field has its own try, so one value of the wrong type, such as
            // "force": "maybe", skips only that field and parsing goes on with the next key.
            try {
                if (!result.isNull("code")) {
                    updateInfo.setCode(result.getInt("code"));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                if (!result.isNull("force")) {
                    updateInfo.setForce(result.getBoolean("force"));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                if (!result.isNull("update_time")) {
                    updateInfo.setUpdateTime(result.getLong("update_time"));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                if (!result.isNull("file_size")) {
                    updateInfo.setFileSize(result.getInt("file_size"));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                if (!result.isNull("log")) {
                    updateInfo.setLog(result.getString("log"));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                if (!result.isNull("hash_md5")) {
                    updateInfo.setHashMd5(result.getString("hash_md5"));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                if (!result.isNull("need_md5")) {
                    updateInfo.setNeedMd5(result.getBoolean("need_md5"));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                if (!result.isNull("report_url")) {
                    updateInfo.setReportUrl(result.getString("report_url"));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            updateInfo = null;
        }
        return updateInfo;
    }

    @Override
    public final String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * A second call with the same key replaces the earlier value, as HashMap.put does.
     */
    public final void addHeader(String key, String value) {
        headers.put(key, value);
    }
}
