package com.zentevio.tv.adb;

import android.util.Log;

/**
 * 通过adb模拟点击屏幕
 */
public final class AdbHelper {

    /**
     * 检查ADB是否在工作
     */
    public static boolean isConnected() {
        ShellExecutor.execute(false, "adb connect 127.0.0.1");
        CommandResult cmd = ShellExecutor.execute(true, "adb devices");
        if (cmd.exitCode == 0 && cmd.output != null) {
            return cmd.output.contains("127.0.0.1:5555\tdevice");
        } else {
            return false;
        }
    }

    /**
     * 发送特定的按键值，如：KeyEvent.KEYCODE_BACK
     * @param keyValue KeyEvent.KEYCODE_*
     */
    public static int sendKeyEvent(int keyValue) {
        return runAdbCommand("shell input keyevent " + keyValue);
    }

    /**
     * 触摸指定坐标点
     */
    public static int tap(int x, int y) {
        return runAdbCommand("shell input tap " + x + " " + y);
    }

    private static int runAdbCommand(CharSequence command) {
        StringBuilder commandBuilder = new StringBuilder();
        commandBuilder.append("adb connect 127.0.0.1\n");
        commandBuilder.append("adb -s 127.0.0.1:5555 ");
        commandBuilder.append(command);

        Log.i("adb", commandBuilder.toString());
        CommandResult cmd = ShellExecutor.execute(false, commandBuilder.toString());
        return cmd.exitCode;
    }

}
