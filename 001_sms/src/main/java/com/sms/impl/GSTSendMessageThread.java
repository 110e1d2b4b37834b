/*
 * Background sender that drains a shared Queue and writes each request to the connection held by
 * GSTEngineFactory. CSendReq objects go out as single messages, and every other object is cast to
 * CSendClusterReq. A failed write puts the request back at the tail of the queue and drops the
 * shared connection, so sending stops until a connection is set again. A successful write records
 * the time through GSTMoActiveThread.
 */
package com.sms.impl;

import com.sms.cpa.CSendClusterReq;
import com.sms.cpa.CSendReq;
import com.sms.pub.Connector;
import com.sms.pub.MyRunnable;
import com.sms.pub.Tools;

import org.apache.log4j.Logger;

public class GSTSendMessageThread extends MyRunnable {
	/**
	 * 发送线程
	 */
	private Queue qSend = null;
	/**
	 * Pause in milliseconds after every pass of the loop, changed through setOutQueue; an idle
	 * pass waits a further 100 ms first.
	 */
	private int outQueue = 5;
	/**
	 * Only "1" adds console output for each send; debug logging happens either way.
	 */
	private String logflag = "0";

	private static Logger log = Logger.getLogger(GSTSendMessageThread.class);

	public GSTSendMessageThread(Queue q, String logflag)
	{
		this.qSend = q;
		this.logflag = logflag;
	}

	protected void end()
	{

	}

	public void run()
	{
		System.out.println(Tools.convertToGBK("-[短信接口]启动发送线程！"));
		bStop = false;
		while (!bStop)
		{
			resetIdle();// 重置闲置计数器
			boolean rs = false;
			if ((GSTEngineFactory.getInstance().getConn() != null)
					&& (qSend.size() > 0))
			{
				Object obj = qSend.pop();
				if (obj instanceof CSendReq)
				{
					rs = sendObject(obj, "CSendReq");
				}
				else
				{
					rs = sendObject(obj, "CSendClusterReq");
				}
				if (rs)
				{
					GSTMoActiveThread.setLastTime();
				}
				else
				{
					log.error("-[短信接口]发送消息通讯错误!");
					// push appends, so the failed request goes behind anything queued in the
					// meantime.
					qSend.push(obj);
					try
					{
						if (GSTEngineFactory.getInstance().getConn() != null)
						{
							GSTEngineFactory.getInstance().getConn().close();
							// With the connection cleared, the check above fails and the loop just
							// sleeps until another component supplies a new one.
							GSTEngineFactory.getInstance().setConn(null);
						}
					}
					catch (Exception s)
					{
						GSTEngineFactory.getInstance().setConn(null);
					}
				}
			}
			else
			{
				sleep(100);
			}
			sleep(outQueue);
		}
	}

	private boolean sendObject(Object obj, String flag)
	{
		boolean reConn = false;
		// 连接只取一次：其他线程可能已把它置为null，此时按发送失败处理，短信放回队列
		Connector conn = GSTEngineFactory.getInstance().getConn();
		if (conn == null)
		{
			return false;
		}
		if (flag.equals("CSendReq"))
		{

			reConn = conn.write(((CSendReq) obj).toBytes());
			if (logflag.equals("1"))
			{
				System.out.println("-[短信接口]发送短信,发送人:"
						+ ((CSendReq) obj).sFrom + ",接收人:"
						+ ((CSendReq) obj).sTarget);
			}
			log.debug(getName() + "-[短信接口]发送短信,发送人:" + ((CSendReq) obj).sFrom
					+ ",接收人:" + ((CSendReq) obj).sTarget + ",发送结果:" + reConn);

		}
		else
		{

			reConn = conn.write(((CSendClusterReq) obj).toBytes());

			if (logflag.equals("1"))
			{
				System.out.println("-[短信接口]群发短信,发送人:"
						+ ((CSendClusterReq) obj).sFrom + ",接收人:"
						+ ((CSendClusterReq) obj).gTarget[0] + "等"
						+ ((CSendClusterReq) obj).iTarget + "个号码!");
			}
			log.debug(getName() + "-[短信接口]群发短信,发送人:"
					+ ((CSendClusterReq) obj).sFrom + ",接收人:"
					+ ((CSendClusterReq) obj).gTarget[0] + "等"
					+ ((CSendClusterReq) obj).iTarget + "个号码!" + ",发送结果:"
					+ reConn);
		}
		return reConn;
	}

	public void setOutQueue(int time)
	{
		this.outQueue = time;
	}
}
