/*
 * Install progress states that StateResponse writes out by their constant names.
 */
package com.zentevio.tv.http.api;

enum InstallState
{
	/** 下载失败 */
	DOWNLOAD_FAILED,
	/** 安装失败 */
	INSTALL_FAILED,
	/** 安装中 */
	INSTALLING,
	/** 安装完成 */
	INSTALLED
}
