package com.jr.gamecenter.games;

import android.os.HandlerThread;

final class PriorityHandlerThread extends HandlerThread {

    PriorityHandlerThread(String threadName) {
        super(threadName);
    }

    @Override
    public final void run() {
        // Set inside run so it applies to this thread; 19 is Android's lowest priority.
        android.os.Process.setThreadPriority(19);
        super.run();
    }
}
