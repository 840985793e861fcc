package com.zentevio.tv.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * 包信息方法类
 */

public final class PackageHelper {

    private PackageManager packageManager;

    public PackageHelper(Context context) {
        this.packageManager = context.getPackageManager();
    }

    /**
     * 获取指定包名的应用信息
     */
    public final PackageInfo getPackageInfo(String packageName) {
        PackageInfo info = null;
        try {
            info = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {}

        return info;
    }


    public final Intent getLaunchIntent(String packageName) {
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);

        if (launchIntent == null) {
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN);
            resolveIntent.addCategory(Intent.CATEGORY_HOME);
            resolveIntent.setPackage(packageName);

            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(resolveIntent, 0);
            if (resolveInfoList.size() > 0) {
                String pkgName = resolveInfoList.get(0).activityInfo.packageName;
                String className = resolveInfoList.get(0).activityInfo.name;

                launchIntent = new Intent(Intent.ACTION_MAIN);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                ComponentName cn = new ComponentName(pkgName, className);
                launchIntent.setComponent(cn);

                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        return launchIntent;
    }

}
