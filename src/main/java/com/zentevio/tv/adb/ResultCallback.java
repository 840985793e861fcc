package com.zentevio.tv.adb;

public interface ResultCallback {

    void onResult(Object result);

}
