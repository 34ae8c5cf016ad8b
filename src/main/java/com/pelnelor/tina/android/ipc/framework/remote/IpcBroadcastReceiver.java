package com.pelnelor.tina.android.ipc.framework.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnelor.tina.android.component.BaseWorkStarter;

/**
 * 执行广播命令的接收器<br>
 * 命令交给{@link BaseWorkStarter}执行
 */
public abstract class IpcBroadcastReceiver extends BroadcastReceiver
{
	private BaseWorkStarter executor;
	private ActionConfig config;  
	protected abstract BaseWorkStarter createWorkTask(Context context,ActionConfig config);
	protected abstract ActionConfig createCallbacks(Context context);
	protected abstract void handleCrudRequest(Context context, Intent intent);
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (null != intent)
		{
			if (config == null)
			{
				config = createCallbacks(context);
			}
			String action = intent.getAction();
			
			if (config.getSynAction().equals(action))
			{
				handleCrudRequest(context, intent);
			}
			else if (config.getVoteAction().equals(action))
			{
				int command = intent.getIntExtra("_action", -1);

				// command 5 is not passed on to further receivers
				if (command == 5)
				{
					abortBroadcast();
				}

				if (executor == null)
				{
					executor = createWorkTask(context,config);
				}
				executor.dispatchCommand(command, intent.getExtras());
			}

		}
	}

}
