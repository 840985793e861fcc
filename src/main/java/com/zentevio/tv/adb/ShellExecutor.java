package com.zentevio.tv.adb;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ShellExecutor {

    /**
     * 执行命令
     * @param isNeedResultMsg 是否需要结果消息
     */
    public static CommandResult execute(boolean isNeedResultMsg, String... command) {
        return ShellExecutor.executeShell("sh", isNeedResultMsg, command);
    }

    /**
     * 执行Shell的主要方法。
     * @param shell        要执行的shell。shell的实例
     * @param isNeedResultMsg 是否需要结果消息
     * @param commands     命令
     * @return 执行结果
     */
    private static CommandResult executeShell(String shell, boolean isNeedResultMsg, String... commands) {

        if (commands == null || commands.length == 0) {
            return new CommandResult(-1, null, null);
        }

        int result = -1;
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;

        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec(shell);
            os = new DataOutputStream(process.getOutputStream());

            for (String command : commands) {
                if (command == null)
                    continue;

                // 按顺序执行命令
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }

            os.writeBytes("exit\n");
            os.flush();

            result = process.waitFor();

            // 获取命令执行结果
            if (isNeedResultMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();

                successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));

                String s;
                while ((s = successResult.readLine()) != null) {
                    successMsg.append(s);
                }

                while ((s = errorResult.readLine()) != null) {
                    errorMsg.append(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {

                if (os != null)
                    os.close();
                if (successResult != null)
                    successResult.close();
                if (errorResult != null)
                    errorResult.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (process != null)
                process.destroy();
        }

        return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null : errorMsg.toString());
    }

}
