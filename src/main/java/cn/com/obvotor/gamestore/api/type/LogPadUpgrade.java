/*
 * Holds an upgrade record with a device sign, upgrade time and version, write-only through
 * setters.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

public class LogPadUpgrade extends BaseType {

	private String sign;
	private long upgrade_time;
	private String version;

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setUpgrade_time(long upgrade_time) {
		this.upgrade_time = upgrade_time;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
