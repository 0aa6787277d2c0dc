/*
 * Runnable posted by the splash screen. It opens HomeActivity and then finishes the splash, so the
 * splash is not left behind under the home screen.
 */
package com.jr.gamecenter;

import com.jr.gamecenter.activity.HomeActivity;

final class SplashTransition implements Runnable
{
	final MainActivity activity;

	SplashTransition(MainActivity splash)
	{
		activity = splash;
	}

	@Override
	public final void run()
	{
		activity.openActivity(HomeActivity.class);
		activity.finish();
	}
}
