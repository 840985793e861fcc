package com.zentevio.update.callback;

import com.zentevio.update.model.UpdateInfo;

/**
 *
 * 更新回调
 */
public interface UpdateListener {
    /**
     * 更新
     *
     * @param errorCode  错误状态
     * @param updateInfo
     */
    void onUpdateResult(int errorCode, UpdateInfo updateInfo);
}
