/*
 * Checks that RunMonitor.stop ends both the monitor thread and the worker the monitor started, and
 * that no exception reaches the monitor thread's handler.
 */
package com.sms.pub;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RunMonitorTest {

	@Test
	public void stopEndsTheMonitorLoopAndItsThreads() throws Exception {
		MyRunnable worker = new MyRunnable() {
			public void run() {
				while (!bStop)
					sleep(10);
			}

			protected void end() {
			}
		};
		RunMonitor monitor = new RunMonitor(new MyRunnable[] { worker });
		monitor.start();
		// 工作线程由监控循环启动，此后监控线程已在循环中
		while (!worker.isAlive())
			Thread.sleep(10);
		Thread t = monitor.getThread();
		List<Throwable> killed = new ArrayList<>();
		// The handler is set only after the loop is running, to catch anything that kills the
		// thread during stop.
		t.setUncaughtExceptionHandler((th, e) -> killed.add(e));
		monitor.stop();
		// isAlive is checked right away, so stop must return only after both threads have ended.
		assertFalse(t.isAlive());
		assertFalse(worker.isAlive());
		// 监控循环看到 bStop 后自行结束，stop 不必强行终止线程(ThreadDeath)
		assertEquals(new ArrayList<Throwable>(), killed);
	}
}
