/*
 * Builds a download URL from a device id and a channel number and passes it to a listener whenever
 * either value changes. The channel starts as KDService.tcpPort and the id as 0. The constructor
 * builds nothing, so no URL arrives until a setter changes a value.
 */
package com.zentevio.tv.share;

import com.zentevio.tv.base.KDService;
import com.zentevio.tv.device.IpAddressParser;

public final class DownloadUrlBuilder {
	private int channel;
	private int deviceId;
	private UrlListener listener;

	public DownloadUrlBuilder(UrlListener listener) {
		this.channel = KDService.tcpPort;
		this.listener = listener;
	}

	public final void setDeviceId(String deviceId) {
		int id = IpAddressParser.parseIpv4(deviceId);
		if (id != this.deviceId) {
			this.deviceId = id;
			buildUrl();
		}
	}

	public final void setChannel(int channel) {
		if (this.channel != channel) {
			this.channel = channel;
			buildUrl();
		}
	}

	private void buildUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append("http://companion-app.example/download?");
		// both values are only appended once known, encoded in base 36
		if (this.deviceId != 0 && this.channel > 0) {
			sb.append("i=");
			// Base 36 keeps both values short: 8080 becomes "68g", and a negative int keeps its
			// minus sign.
			sb.append(Integer.toString(this.deviceId, 36));
			sb.append("&t=");
			sb.append(Integer.toString(this.channel, 36));
		}
		if (this.listener != null) {
			this.listener.onUrlReady(sb.toString());
		}
	}
}
