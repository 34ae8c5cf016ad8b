/*
 * Builds one user-online log record from the device and the current login. Both setData overloads
 * gather the same device data: the MAC-based sign, app version, Build.MODEL, device id and uuid.
 * The three-argument form also sets end_time, and the two-argument form leaves it untouched.
 */
package cn.com.obvotor.gamestore.api.type;

import android.content.Context;
import android.os.Build;

import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.type.common.BaseType;

public class LogUserOnline extends BaseType {

	private String sign;
	private long begin_time;
	private long end_time;
	private String user_id;
	private String version;
	private String device_name;
	private String device_version;
	private String uuid;

	public void setBegin_time(long begin_time) {
		this.begin_time = begin_time;
	}

	/**
	 * Leaves end_time unchanged, which is 0 on a fresh object.
	 */
	public void setData(Context context, long begin_time) {
		 	setBegin_time(begin_time);
	        setSign(CommonUtils.getPadMac(context));
	        // user_id is written only when an access token exists; otherwise it keeps its prior
	        // value, which is null on a new object.
	        if (ApiManager.hasAccessToken()) {
	        	setUser_id( ApiManager.getCurrentUser().getId()); 
	        }
	        setVersion(CommonUtils.getVersionName(context));
	        setDevice_name(Build.MODEL);
	        setDevice_version(CommonUtils.getDeviceId(context));
	        setUuid(CommonUtils.getPadUuid(context)); 
	}
	/**
	 * Runs the same steps as the two-argument form plus end_time. A change to the fields one
	 * overload fills should be mirrored in the other.
	 */
	public void setData(Context context, long begin_time,long end_time) {
	 	setBegin_time(begin_time);
        setEnd_time(end_time);
        setSign(CommonUtils.getPadMac(context));
        if (ApiManager.hasAccessToken()) {
        	setUser_id( ApiManager.getCurrentUser().getId()); 
        }
        setVersion(CommonUtils.getVersionName(context));
        setDevice_name(Build.MODEL);
        setDevice_version(CommonUtils.getDeviceId(context));
        setUuid(CommonUtils.getPadUuid(context)); 
	}
	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}

	public void setDevice_version(String device_version) {
		this.device_version = device_version;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
