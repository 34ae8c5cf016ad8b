package com.pelnelor.tina.android.ipc.framework.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnelor.tina.android.vote.VoteAction;

/**
 * 执行广播命令的接收器<br>
 * 命令交给{@link VoteAction}执行
 */
public abstract class ActionReceiver extends BroadcastReceiver
{
	private VoteAction executor;
	private BroadcastConfig config;  
	protected abstract VoteAction createExecutor(Context context,BroadcastConfig config);
	protected abstract BroadcastConfig createConfig(Context context);
	protected abstract void handleIntent(Context context, Intent intent);
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (null != intent)
		{
			if (config == null)
			{
				config = createConfig(context);
			}
			String action = intent.getAction();
			
			if (config.getCommandAction().equals(action))
			{
				handleIntent(context, intent);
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
					executor = createExecutor(context,config);
				}
				executor.dispatchCommand(command, intent.getExtras());
			}

		}
	}

}
