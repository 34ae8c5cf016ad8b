/*
 * Wraps a list of installed-app records under the single field data, which is set only through its
 * setter.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import java.util.List;

public class LogGameInstallationPackage extends BaseType {

	private List<LogGameInstallation> data;

	public void setData(List<LogGameInstallation> data) {
		this.data = data;
	}
}
