package com.zentevio.tv.adb;

public final class CommandResult {

    // 执行结果
    public int exitCode;

    // 消息
    public String output;

    // 错误消息
    public String error;

    public CommandResult(int exitCode, String output, String error) {
        this.exitCode = exitCode;
        this.output = output;
        this.error = error;
    }

    @Override
    public final String toString() {
        return exitCode + "/" + output + "/" + error;
    }

}
