package com.pelnelor.tina.android.ipc.framework;

import android.app.Activity;

import com.pelnelor.tina.android.screen.ScreenConfig;

/**
 * An activity that knows its screen.
 */
public class BaseActivity extends Activity
{
	protected ScreenConfig screenConfig;
}
