/*
 * Serves the /app/ endpoints of the TV control server. GET routes list installed packages and
 * launcher activities, return package info or icons, and launch or uninstall apps. POST routes
 * dispatch an intent or download and install an update. Each route returns an HttpResponse or
 * null, and ServerRouter turns a null into a Not Found reply. Launch and uninstall run only when
 * verifySign accepts the parameters, while doIntent and push compare a datasign parameter with
 * SignUtil.md5Hex of data.
 */
package com.zentevio.tv.http.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.zentevio.tv.base.AppRegistry;
import com.zentevio.tv.bean.IntentBuilder;
import com.zentevio.tv.bean.PackageEntry;
import com.zentevio.tv.bean.UpdateInfo;
import com.zentevio.tv.device.ToastUtils;
import com.zentevio.tv.net.HttpResponse;
import com.zentevio.tv.net.HttpSession;
import com.zentevio.tv.net.HttpStatus;
import com.zentevio.tv.http.FileDownloadRequest;
import com.zentevio.tv.http.server.SignUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用模块
 * 
 */
public final class AppHandler extends ApiHandler {
    /**
     * Used for PackageManager lookups and for starting activities, services and broadcasts.
     */
    private Context context;

    public AppHandler(Context context) {
        super();

        this.context = context;
    }

    @Override
    public final HttpResponse handle(HttpSession request) {
        HttpResponse response = null;

        String path = request.getPath();

        // Any other method, or a path that matches no route, leaves the response null.
        switch (request.getMethod()) {
            case GET:
                if ("/app/all".equals(path)) {
                    // All Installed Packages
                    response = listAllApps();
                } else if ("/app/info".equals(path)) {
                    response = getAppInfo(request.getParams());
                } else if ("/app/icon".equals(path)) {
                    response = getAppIcon(request.getParams());
                } else if ("/app/launch".equals(path)) {
                    // When verifySign rejects the parameters the response stays null, so the
                    // client receives the same Not Found as for an unknown path.
                    if (verifySign(request.getParams())) {
                        // Launch Specific App
                        response = launchApp(request.getParams());
                    }
                } else if ("/app/remove".equals(path)) {
                    if (verifySign(request.getParams())) {
                        // Remove Specific App
                        response = uninstallApp(request.getParams());
                    }
                } else if ("/app/list".equals(path)) {
                    // Launcher of Packages
                    response = listLaunchers();
                }
                break;
            case POST:
                if ("/app/doIntent".equals(path)) {
                    // Process Application Intent
                    response = handleDoIntent(request);
                } else if ("/app/push".equals(path)) {
                    // Process Application Update Notification
                    response = handlePush(request);
                }
        }

        return response;
    }

    /**
     * 获取所有已安装应用
     * 
     * @return HttpResponse
     */
    private static HttpResponse listAllApps() {
        // Entries whose toJson throws are skipped, so the array can be shorter than the package
        // list. A null list gives "[]".
        JSONArray appPackageArray = new JSONArray();

        final PackageEntry[] packageEntries = AppRegistry.getAllPackages();
        if (packageEntries != null) {
            for (PackageEntry appPackageEntry : packageEntries) {
                try {
                    appPackageArray.put(appPackageEntry.toJson());
                } catch (Exception e) {
                    // Nothing to do
                }
            }
        }

        return new HttpResponse(HttpStatus.OK, "application/json; charset=utf-8", appPackageArray.toString());
    }

    /**
     * 获取应用信息，根据传过来的包名
     * 
     * @param params
     * @return HttpResponse
     */
    private static HttpResponse getAppInfo(Map<String, String> params) {
        HttpResponse response = null;

        // Package Name
        final String packageName = params.get("package");

        // A missing package parameter, an unknown package or a JSON failure all return null.
        if (packageName != null) {
            PackageEntry packageEntry = AppRegistry.getPackage(packageName);

            if (packageEntry != null) {
                try {
                    response = new HttpResponse(HttpStatus.OK, "application/json; charset=utf-8", packageEntry.toJson().toString());
                } catch (JSONException e) {
                    // Ignore
                }
            }
        }

        return response;
    }

    /**
     * 获取应用小图标
     * 
     * @param params
     * @return HttpResponse
     */
    private HttpResponse getAppIcon(Map<String, String> params) {
        HttpResponse response = null;

        // Package Name
        final String packageName = params.get("package");
        // Component
        final String component = params.get("component");

        if (packageName != null) {
            Drawable draw = null;
            Bitmap bitmap = null;

            try {
                // With a component, the activity's icon is used, otherwise the application icon. A
                // lookup failure for an unknown name is swallowed, leaving bitmap null.
                if (component != null) {
                    draw = context.getPackageManager().getActivityIcon(new ComponentName(packageName, component));
                } else {
                    draw = context.getPackageManager().getApplicationIcon(packageName);
                }
                // Only BitmapDrawable icons can be served. Other Drawable types leave bitmap null,
                // and the request gets a null response.
                if (draw instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) draw).getBitmap();
                }
            } catch (Exception e) {
                // Ignore
            }

            if (bitmap != null) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect. The whole image is
                // buffered in memory before it is wrapped as the response stream.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                response = new HttpResponse(HttpStatus.OK, "image/png", new ByteArrayInputStream(outputStream.toByteArray()));
            }
        }

        return response;
    }

    /**
     * 列出所有启动器列表
     * 
     * @return HttpResponse
     */
    private HttpResponse listLaunchers() {
        JSONArray appActivityArray = new JSONArray();

        List<ActivityInfo> activityInfos = new ArrayList<ActivityInfo>();

        // GET_RESOLVED_FILTER makes each ResolveInfo carry the filter it matched, which the
        // category check below needs. Entries without a filter are skipped.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        for (ResolveInfo resolveInfo : resolveInfos) {
            if (resolveInfo == null || resolveInfo.activityInfo == null || resolveInfo.filter == null) {
                continue;
            }

            // 只获取可启动应用和桌面
            if (resolveInfo.filter.hasCategory(Intent.CATEGORY_LAUNCHER) || resolveInfo.filter.hasCategory(Intent.CATEGORY_HOME)) {
                activityInfos.add(resolveInfo.activityInfo);
            }
        }

        for (ActivityInfo activityInfo : activityInfos) {
            try {
                JSONObject activityJson = new JSONObject();
                activityJson.put("package", activityInfo.packageName);
                activityJson.put("component", activityInfo.name);
                // loadLabel resolves the display label through the PackageManager. flags is the
                // raw ApplicationInfo bit field.
                activityJson.put("label", activityInfo.loadLabel(context.getPackageManager()));
                activityJson.put("flags", activityInfo.applicationInfo.flags);
                appActivityArray.put(activityJson);
            } catch (Exception e) {
                // Nothing to do
            }
        }

        return new HttpResponse(HttpStatus.OK, "application/json; charset=utf-8", appActivityArray.toString());
    }

    /**
     * 打开应用
     * 
     * @param params
     */
    private HttpResponse launchApp(Map<String, String> params) {
        HttpResponse response = null;

        final String packageName = params.get("package");
        final String component = params.get("component");

        if (packageName != null) {
            Intent launchIntent = null;

            // getLaunchIntentForPackage returns null for a package with no launch entry. Any
            // failure from startActivity is swallowed and leaves the response null.
            if (component == null) {
                launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            } else {
                launchIntent = new Intent(Intent.ACTION_MAIN);
                launchIntent.setComponent(new ComponentName(packageName, component));
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK. setFlags replaces all flags rather than adding to them.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            try {
                context.startActivity(launchIntent);

                // 204 only means the intent was handed to the system, not that the app finished
                // starting.
                response = new HttpResponse();
                response.setStatus(HttpStatus.NO_CONTENT);
            } catch (Exception e) {
                // Ignore
            }
        }

        return response;
    }

    /**
     * 卸载指定包名的程序
     * 
     * @param params
     */
    private HttpResponse uninstallApp(Map<String, String> params) {
        HttpResponse response = null;

        final String packageName = params.get("package");

        if (packageName != null) {
            // ACTION_DELETE with a package: URI opens the system uninstall confirmation, so 202
            // Accepted only means that screen was requested.
            final Uri packageUri = Uri.parse("package:" + packageName);
            final Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
            uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                context.startActivity(uninstallIntent);

                response = new HttpResponse();
                response.setStatus(HttpStatus.ACCEPTED);
            } catch (Exception e) {
                // Ignore
            }
        }

        return response;
    }

    /**
     * 处理请求的意图
     * 
     * @param request
     * @return HttpResponse
     */
    private HttpResponse handleDoIntent(HttpSession request) {
        Map<String, String> params = request.getParams();

        // A non-null response from readBody is returned unchanged and no intent is processed. Only
        // a null one proceeds to the signature check on params.
        HttpResponse response = readBody(request, params);

        if (response == null) {
            // Method
            String method = params.get("method");
            // Data
            String data = params.get("data");

            // Check Sign
            String dataSign = params.get("datasign");

            // datasign must equal the MD5 hex of data followed by the salt. A null data is hashed
            // as an empty string, and a null datasign is rejected with 400.
            if (dataSign == null || !dataSign.equals(SignUtil.md5Hex(data, "SIGN_KEY_PLACEHOLDER"))) {
                response = new HttpResponse(HttpStatus.BAD_REQUEST, "text/plain; charset=utf-8", "Bad signature");
            } else {
                try {
                    IntentBuilder intentBuilder = new IntentBuilder(context, method, data);

                    // The builder's type decides how its intent is dispatched. A type matching
                    // none of the three cases, or any exception, leaves the response null.
                    switch (intentBuilder.type) {
                        case startActivity:
                            try {
                                context.startActivity(intentBuilder.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                response = new HttpResponse();
                                response.setStatus(HttpStatus.ACCEPTED);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case startService:
                            try {
                                // startService returns null when no matching service is found, and
                                // in that case no response is set.
                                if (context.startService(intentBuilder.intent) != null) {
                                    response = new HttpResponse();
                                    response.setStatus(HttpStatus.ACCEPTED);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case sendBroadcast:
                            try {
                                context.sendBroadcast(intentBuilder.intent);
                                response = new HttpResponse();
                                response.setStatus(HttpStatus.ACCEPTED);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return response;
    }

    /**
     * 推送消息处理
     * 
     * @param request
     * @return HttpResponse
     */
    private HttpResponse handlePush(HttpSession request) {
        Map<String, String> params = request.getParams();

        HttpResponse response = readBody(request, params);

        if (response == null) {
            String data = params.get("data");
            // Check Sign
            String dataSign = params.get("datasign");

            if (dataSign == null || !dataSign.equals(SignUtil.md5Hex(data, "SIGN_KEY_PLACEHOLDER"))) {
                response = new HttpResponse(HttpStatus.BAD_REQUEST, "text/plain; charset=utf-8", "Bad signature");
            } else {
                try {
                    final Map<String, Object> resultMap = new HashMap<String, Object>();

                    // updateInfo.url is the download address, and updateInfo.title is shown in the
                    // toast.
                    final UpdateInfo updateInfo = new UpdateInfo(data);
                    final FileDownloadRequest fileRequest = new FileDownloadRequest(updateInfo.url, new InstallCallback(this, resultMap));

                    ToastUtils.show(context, "正在下载" + updateInfo.title);

                    // run is called directly instead of execute, so the download runs on this
                    // thread. With no handler set, InstallCallback fills resultMap before the next
                    // lines read it.
                    fileRequest.run();

                    StateResponse stateResponse = new StateResponse();

                    // Only a successful download stores "apk"; on failure onError stores "error",
                    // and the state becomes DOWNLOAD_FAILED.
                    final String path = (String) resultMap.get("apk");
                    if (path != null) {
                        final Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        // The package-archive MIME type hands the file to the installer.
                        // INSTALLING only means that activity was started.
                        installIntent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
                        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            context.startActivity(installIntent);
                            stateResponse.state = InstallState.INSTALLING;
                        } catch (Exception e) {
                            stateResponse.state = InstallState.INSTALL_FAILED;
                        }
                    } else {
                        stateResponse.state = InstallState.DOWNLOAD_FAILED;
                    }

                    // The reply is 200 carrying the state even when the download or install
                    // failed. Only an exception before this point leaves the response null.
                    response = new HttpResponse(HttpStatus.OK, "application/json; charset=utf-8", stateResponse.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return response;
    }

}
