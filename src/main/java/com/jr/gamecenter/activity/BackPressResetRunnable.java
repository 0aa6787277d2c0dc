/*
 * When run, calls HomeActivity.resetBackPressTime on the activity given at construction, so the
 * reset can be posted to run later.
 */
package com.jr.gamecenter.activity;

final class BackPressResetRunnable implements Runnable {
	final HomeActivity homeActivity;
	
	BackPressResetRunnable(HomeActivity homeActivity){
		this.homeActivity = homeActivity;
	}

	@Override
	public final void run() {
		HomeActivity.resetBackPressTime(homeActivity);
	}
}
