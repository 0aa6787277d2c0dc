/*
 * Runnable wrapper whose run calls the static HomeActivity.refreshHotWords.
 */
package com.jr.gamecenter.activity;

final class HomeUpdateRunnable implements Runnable {
	final HomeActivity homeActivity;
	
	HomeUpdateRunnable(HomeActivity homeActivity){
		this.homeActivity = homeActivity;
	}

	@Override
	public final void run() {
		HomeActivity.refreshHotWords();
	}
}
