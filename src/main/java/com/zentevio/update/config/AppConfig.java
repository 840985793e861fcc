package com.zentevio.update.config;

/**
 * SDK配置
 */
public final class AppConfig {
    /** 更新检测地址，由UpdateSdk.setUpdateUrl设置 */
    public static String updateUrl;
    /** 是否弹出更新对话框 */
    public static boolean dialogEnabled = true;
    /** 是否输出调试日志 */
    public static boolean debugEnabled = false;
}
