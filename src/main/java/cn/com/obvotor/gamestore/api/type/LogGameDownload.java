/*
 * Builds one game-download log record. setData fills it in a single call from the device
 * identifiers, the current login and the clock.
 */
package cn.com.obvotor.gamestore.api.type;

import android.content.Context;

import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.type.common.BaseType;

public class LogGameDownload extends BaseType {
	private String sign; 
	private String position; 
	private long game_id; 
	private String user_id; 
	private long begin_time; 
	private int status;
	private String uuid;
	
	public	void	setBegin_time(long	begin_time)	{
	  this.begin_time	=	begin_time;
	}
	/**
	 * Stores begin_time in seconds by dividing the millisecond clock by 1000, so 12345 ms becomes
	 * 12. user_id is set only while an access token exists, so a download without a login leaves
	 * it null on a new object.
	 */
	public	void	setData(Context	context, long	game_id,String	position,int	status)	{
		 	setSign(CommonUtils.getPadMac(context));
			setPosition(position);
		    setGame_id(game_id);
		    setBegin_time(System.currentTimeMillis()	/	1000);
		    if (ApiManager.hasAccessToken()) {
		    	setUser_id(ApiManager.getCurrentUser().getId());
		    }
		    setStatus(status);
		    setUuid(CommonUtils.getPadUuid(context)); 
	}
	public	void	setGame_id(long	game_id)	{
	  this.game_id	=	game_id;
	}
	public	void	setPosition(String	position)	{
	  this.position	=	position;
	}
	public	void	setSign(String	sign)	{
	  this.sign	=	sign;
	}
	public	void	setStatus(int	status)	{
	  this.status	=	status;
	}
	public	void	setUser_id(String	user_id)	{
	  this.user_id	=	user_id;
	}
	public	void	setUuid(String	uuid)	{
	  this.uuid	=	uuid;
	}
}
