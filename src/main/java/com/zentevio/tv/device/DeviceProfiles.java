package com.zentevio.tv.device;

import android.content.Context;
import android.util.Log;

import com.zentevio.tv.bean.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class DeviceProfiles {

    public static DeviceInfo load(Context context, boolean updateEnable) {
        DeviceInfo device = new DeviceInfo();

        String deviceName = getDeviceKey();
        Log.e("myLog", "deviceName = " + deviceName);

        device.manufacturer = android.os.Build.MANUFACTURER;
        device.model = android.os.Build.MODEL;
        device.name = "";
        device.profile = 0;

        InputStream stream = null;
        try {
            File updateFile = new File(getProfileFile(context));
            if (updateFile.exists()) {
                stream = new FileInputStream(updateFile);
            } else {
                stream = context.getAssets().open("devices.cfg");
            }

            String content = readStream(stream);

            Map<String, DeviceInfo> profiles = parseProfiles(content);
            if (profiles.containsKey(getDeviceKey())) {
                DeviceInfo data = profiles.get(getDeviceKey());
                if (data != null) {
                    device.name = data.name;
                    device.profile = data.profile;
                    device.tips = data.tips;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            if (updateEnable) {
                startUpdate(context);
            }
        }

        return device;
    }


    static String readStream(InputStream stream) throws IOException {
        byte[] buf = new byte[1024];
        ByteArrayOutputStream sb = new ByteArrayOutputStream();
        int len;
        while ((len = stream.read(buf)) != -1) {
            sb.write(buf, 0, len);
        }

        return sb.toString("UTF-8");
    }


    private static void startUpdate(Context context) {
        (new ProfileUpdater(context)).start();
    }


    /**
     * 设备信息存放的文件地址
     */
    static String getProfileFile(Context context) {
        return context.getFilesDir() + File.separator + "devices.cfg";
    }


    private static Map<String, DeviceInfo> parseProfiles(String content) {
        Map<String, DeviceInfo> profiles = new HashMap<>();

        try {
            JSONObject root = new JSONObject(content);
            JSONObject list = root.getJSONObject("list");
            Iterator iterator = list.keys();

            while (iterator.hasNext()) {
                try {
                    DeviceInfo data = new DeviceInfo();

                    String deviceName = (String) iterator.next();
                    JSONObject item = list.getJSONObject(deviceName);

                    if (item.has("name")) {
                        data.name = item.getString("name");
                    }

                    if (item.has("profile")) {
                        data.profile = item.getInt("profile");
                    }

                    if (item.has("tips")) {
                        data.tips = item.getString("tips");
                    }

                    profiles.put(deviceName, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return profiles;
    }


    private static String getDeviceKey() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

}
