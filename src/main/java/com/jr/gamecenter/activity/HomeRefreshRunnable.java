package com.jr.gamecenter.activity;

final class HomeRefreshRunnable implements Runnable {
	final HomeActivity homeActivity;
	
	HomeRefreshRunnable(HomeActivity homeActivity){
		this.homeActivity = homeActivity;
	}

	@Override
	public final void run() {
		HomeActivity.resetBackPressTime(homeActivity);
	}
}
