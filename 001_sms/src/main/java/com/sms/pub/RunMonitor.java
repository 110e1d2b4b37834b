/*
 * Supervisor thread that loops roughly every 10 ms, refreshes its own idle stamp, and restarts any
 * worker whose idle seconds exceed its limit or whose thread is not alive. Ending the supervisor
 * stops every worker in the array.
 */
package com.sms.pub;

import org.apache.log4j.Logger;

//管理线程类
public class RunMonitor extends MyRunnable {

	private static Logger log = Logger.getLogger(RunMonitor.class);

	private MyRunnable thread[];

	public RunMonitor(MyRunnable thrd[]) {
		thread = thrd;
	}

	public void run() {
		bStop = false;
		int iNum = 0;
		while (!bStop) {
			// 记录时间
			resetIdle();

			if (thread == null) {
				continue;
			}

			// 监控各工作线程的运行状态，看是否需要重新启动
			for (int i = 0; i < thread.length; i++) {
				if (thread[i] == null) {
					continue;
				}
				MyRunnable m = thread[i];

				// 判断状态,若终止或超时则启动
				if (!(m.getIdle() > m.getMaxIdle() || !m.isAlive())) {
					continue;
				}

				// iNum is 0 only on the first pass, so initial launches are logged as starts and
				// later ones as restarts.
				if (iNum == 0) {
					log.info(new StringBuffer("\r\n--[MAIN][线程管理模块]启动线程<")
							.append(i).append(">:").append(m.getName())
							.toString());
				} else {
					log.info(new StringBuffer(
							"\r\n--[MAIN][线程管理模块]重新启动线程<").append(i).append(">:")
							.append(m.getName()).toString());
				}
				// Stopping first ends any old thread and runs its end hook before start creates a
				// new one.
				m.stop();
				m.start();
			}

			// 本线程休眠10毫秒
			sleep(10);
			iNum = 1;
		}
	}

	// 线程结束运行
	protected void end() {

		// 停止所有工作线程
		for (int i = 0; i < thread.length; i++) {
			if (thread[i] == null) {
				continue;
			}
			MyRunnable m = thread[i];

			m.stop();
		}
	}
}
