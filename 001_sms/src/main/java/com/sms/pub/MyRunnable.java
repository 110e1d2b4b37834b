/*
 * Base class for restartable worker threads. start clears bStop, creates a fresh Thread running
 * this object, and stamps the activity time; run implementations are meant to poll bStop and call
 * resetIdle while working. getIdle gives whole seconds since that stamp, and mayStop and
 * RunMonitor compare it with iMaxIdle. stop raises bStop, waits up to about 500 ms, forcibly stops
 * a thread that is still alive, drops it, and calls the subclass's end hook.
 */
package com.sms.pub;

/**
 * 一个封装的Runnable对象,具有线程的启动、终止、休眠，监控和空闲计时等功能。
 */
public abstract class MyRunnable implements Runnable {
	public static final String SYSVER = "7.0";

	protected volatile boolean bStop = true; // 是否停止的标志

	protected boolean bMonitor = false; // 是否监控该线程

	protected Thread thread = null; // 模块线程

	private long iLastTime = 0; // 最后一次模块更新时间点

	private String sThreadName; // 该模块的别名

	private int iMaxIdle = 180; // 最大空闲时间(秒),超过后监控线程将重新启动该模块

	public int errorID = 0; // 错误代码

	public MyRunnable() {
		sThreadName = this.toString();
	}

	public MyRunnable(int maxIdle) {
		this();
		setMaxIdle(maxIdle);
	}

	public MyRunnable(String name) {
		sThreadName = name;
	}

	public MyRunnable(String name, int maxIdle) {
		this(name);
		setMaxIdle(maxIdle);
	}

	public void setMaxIdle(int maxIdle) {
		iMaxIdle = maxIdle;
		// A non-positive limit becomes 120 seconds, not the 180 used when no limit is given.
		if (iMaxIdle <= 0) {
			iMaxIdle = 120;
		}
	}

	public String getName() {
		return sThreadName;
	}

	public int getMaxIdle() {
		return iMaxIdle;
	}

	// 程序周期执行时可以调用本方法以根据最后一次运行时间决定是否继续运行。
	public boolean mayStop() {
		if (getIdle() > getMaxIdle()) {
			return true;
		}
		return false;
	}

	// 封装线程启动方法
	public boolean start() {
		bStop = false;
		thread = new Thread(this);
		thread.start();
		iLastTime = System.currentTimeMillis(); // 更新模块最后一次启动时间
		return true;
	}

	// 返回距模块最后一次更新的空闲时间，单位:秒
	public long getIdle() {
		// Integer division truncates: a stamp 5,900 ms old reports 5 seconds.
		long idle = (System.currentTimeMillis() - iLastTime) / 1000;
		return idle;
	}

	// 更新模块最后一次更新时间点
	public void resetIdle() {
		iLastTime = System.currentTimeMillis();
	}

	// 终止这个线程，但不退出该模块
	public void stop() {
		if (thread == null) {
			return;
		}

		bStop = true;

		// Polls 50 times at 10 ms intervals, so a cooperative run loop has about half a second to
		// see bStop and exit.
		for (int iTime = 0; thread.isAlive() && iTime < 50; iTime++) {
			try {
				Thread.sleep(10);
			} catch (Exception e) {

			}
		}

		if (thread.isAlive()) {
			thread.stop();
		}

		thread = null;

		end();
	}

	protected abstract void end();

	public void sleep(int iTime) {
		// Does nothing before start or after stop, because thread is null then.
		if (thread == null) {
			return;
		}
		if (iTime < 0) {
			return;
		}

		try {
			Thread.sleep(iTime);
		} catch (Exception e) {
		}
	}

	// 返回模块线程
	public Thread getThread() {
		return thread;
	}

	// 检查该线程是否仍然存活
	public boolean isAlive() {
		boolean alive = false;

		if (thread != null) {
			alive = thread.isAlive();
		}
		return alive;
	}

	public boolean stoped() {
		return bStop;
	}

	// 设置该模块是否被监控
	public void setMonitor(boolean status) {
		bMonitor = status;
	}

	public void stopMe() {
	}
	
	public boolean isMoRead = false;
}
