package com.zentevio.tv.device;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

final class ProfileUpdater extends Thread {

    private final Context context;

    ProfileUpdater(Context context) {
        super();
        this.context = context;
    }

    public final void run() {
        HttpURLConnection conn = null;
        InputStream stream = null;
        String updateUrl = null;
        try {
            // 获取配置信息
            URL url = new URL("https://profiles.example/api/profiles");
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(6000);
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                stream = conn.getInputStream();

                JSONObject root = new JSONObject(DeviceProfiles.readStream(stream));

                File updateFile = new File(DeviceProfiles.getProfileFile(context));
                if (updateFile.exists() && root.has("update_time")) {
                    long updateTime = root.getLong("update_time");

                    InputStream tempStream = null;

                    try {
                        tempStream = new FileInputStream(updateFile);
                        String content = DeviceProfiles.readStream(tempStream);
                        JSONObject localRoot = new JSONObject(content);

                        if (localRoot.has("update_time") && updateTime == localRoot.getLong("update_time")) {
                            // 不更新
                            if (tempStream != null) {
                                tempStream.close();
                            }
                            return;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (tempStream != null) {
                            try {
                                tempStream.close();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }

                if (root.has("update_url")) {
                    updateUrl = root.getString("update_url");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        if (!TextUtils.isEmpty(updateUrl)) {
            FileOutputStream fos = null;
            boolean isOk = false;
            try {
                // 下载文件
                URL url = new URL(updateUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(6000);

                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    stream = conn.getInputStream();

                    File updateFile = new File(DeviceProfiles.getProfileFile(context));
                    if (updateFile.exists()) {
                        updateFile.delete();
                    }
                    updateFile.createNewFile();

                    isOk = true;

                    fos = new FileOutputStream(updateFile);

                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = stream.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                if (isOk) {
                    // 下载失败，删除文件
                    try {
                        File updateFile = new File(DeviceProfiles.getProfileFile(context));
                        if (updateFile.exists()) {
                            updateFile.delete();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (conn != null) {
                    conn.disconnect();
                }
            }

        }
    }

}
