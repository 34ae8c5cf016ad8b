/*
 * Holds one installed-app detection record: device name, app name, package name and detection
 * time. It has setters only and no getters.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

public class LogGameInstallation extends BaseType {

	private String device_name;
	private String app_name;
	private String package_name;
	private long detection_time;

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public void setDetection_time(long detection_time) {
		this.detection_time = detection_time;
	}

	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}
}
