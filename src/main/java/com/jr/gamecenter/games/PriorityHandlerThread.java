package com.jr.gamecenter.games;

import android.os.HandlerThread;

final class PriorityHandlerThread extends HandlerThread {

    PriorityHandlerThread(String threadName) {
        super(threadName);
    }

    @Override
    public final void run() {
        // Set inside run so it applies to this thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
        super.run();
    }
}
