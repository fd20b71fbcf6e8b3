package com.quavatro.ingkee.sdk.plugin.download;

import java.io.File;

/**
 * 下载回调接口
 * 
 *
 */
public interface DownloadListener {
    /**
     * 下载失败
     * 
     * @param errorNo
     *            错误码
     * @param errorMsg
     *            错误信息
     */
    public void onFailure(int errorNo, String errorMsg);

    /**
     * 下载成功
     * 
     * @param createdFile
     *            下载后生成的文件
     */
    public void onSuccess(File createdFile);

    /**
     * 下载进度 progress的取值范围为0-100
     */
    public void onProgress(int progress);
}
