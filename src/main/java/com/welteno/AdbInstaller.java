package com.welteno;

import android.util.Log;

import com.zentevio.tv.adb.ShellExecutor;

public final class AdbInstaller {

    public static int installApk(String path) {
        StringBuilder command = new StringBuilder().append("install -r ").append(shellQuote(path));

        StringBuilder localCommand = new StringBuilder();
        localCommand.append("adb connect 127.0.0.1\n");
        localCommand.append("adb -s 127.0.0.1:5555 ").append(command);
        Log.i("adb", localCommand.toString());

        return ShellExecutor.execute(false, localCommand.toString()).exitCode;
    }

    private static String shellQuote(String value) {
        // Wraps the value in single quotes and turns each inner quote into '\'' so the shell reads
        // the path as one word. A null path becomes 'null'.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

}
