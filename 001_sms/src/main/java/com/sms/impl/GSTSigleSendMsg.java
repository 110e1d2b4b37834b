/*
 * Builds one CSendReq for a single recipient and puts it on the send Queue, where the sending
 * thread picks it up. setQSend must be called before sigleSendMsg. The user ID, service ID, serial
 * number and base delay can also be set first. Before queuing, the calling thread sleeps for a
 * time that grows with the queue length, which slows producers while sending lags behind.
 */
package com.sms.impl;

import com.sms.api.IGSTSigleSendMsg;
import com.sms.cpa.CSendReq;
import com.sms.pub.Connector;
import com.sms.pub.Tools;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

public class GSTSigleSendMsg implements IGSTSigleSendMsg
{

	/**
	 * 单发短消息
	 */
	private static Logger log = Logger.getLogger(GSTSigleSendMsg.class);

	private Queue qSend = null;
	private Connector conn = null;

	private String fromPhone;
	private String toPhone;
	private String feeUser = "0";
	private String feePhone = "";//空字段
	private String feeType = "02";
	private String feeValue = "0";
	private String messageType = "1";
	private String message;
	/**
	 * Static, so these hold the error of the most recent request built by any instance.
	 */
	private static int m_iError = 0;
	private static String m_SErrorCode = "";
	private int sequenceSMS = 0;
	
	private String logFlag = "";
	private String userID = "";//用户ID即服务代码
	private String serviceID = "SURGESMS";

	/**
	 * Base delay in milliseconds, used while the queue holds 10000 entries or fewer.
	 */
	private long inQueue = 10;

	public GSTSigleSendMsg(Connector conn, String fromPhone, String toPhone,
			String message)
	{
		this.conn = conn;
		this.fromPhone = fromPhone;
		this.toPhone = toPhone;
		this.message = message;
	}

	public int sigleSendMsg()
	{

		// An invalid number returns -1 and nothing is queued.
		if (Tools.checkMobile(toPhone.trim()) == null)
		{
			System.out.println(Tools
                    .convertToGBK("-[短信接口]单发发送的手机号码不正确！！你输入的手机号码为：")
                            + toPhone);

			return -1;
		}

		CSendReq csReq = new CSendReq(userID, fromPhone, toPhone, 1);
		// The strings are parsed as integers, and a non-numeric value throws
		// NumberFormatException.
		csReq.setParament((byte) Integer.parseInt(feeUser), serviceID, feePhone, feeType,
				Integer.parseInt(feeValue), (byte) Integer
						.parseInt(messageType));
		m_iError = csReq.iErrorCode;
		m_SErrorCode = csReq.sErrorCode;
		// Zero means no serial number was set, so the one from CSendReq is kept.
		if (sequenceSMS != 0){
			csReq.sSerialNo = String.valueOf(sequenceSMS);
		}
		
		try
		{
			csReq.bMessage = message.getBytes("GBK");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		// Example: with 25000 entries queued the delay is 100 ms, with 60000 it is 10 s, and at
		// exactly 10000 the base delay applies.
		long delay = inQueue;
		try
		{
			// 发送队列超过多少条之后，要延迟，防过载
			if ((qSend.size() > 10000) && (qSend.size() <= 20000))
			{
				delay = 50;
			}
			else if ((qSend.size() > 20000) && (qSend.size() <= 30000))
			{
				delay = 100;
			}
			else if ((qSend.size() > 30000) && (qSend.size() <= 40000))
			{
				delay = 500;
			}
			else if ((qSend.size() > 40000) && (qSend.size() <= 50000))
			{
				delay = 1000;
			}
			else if (qSend.size() > 50000)
			{
				delay = 10000;
			}

			Thread.sleep(delay);
		}
		catch (InterruptedException ex)
		{
			log.error(ex.getMessage());
		}

		qSend.push(csReq);
		
		return 0;
	}

	public static int getM_iError()
	{
		return m_iError;
	}

	public static String getM_SErrorCode()
	{
		return m_SErrorCode;
	}

	/**
	 * @return 返回 sequenceSMS。
	 */
	public int getSequenceSMS()
	{
		return sequenceSMS;
	}

	/**
	 * @param sequenceSMS
	 *            要设置的 sequenceSMS。
	 */
	public void setSequenceSMS(int sequenceSMS)
	{
		this.sequenceSMS = sequenceSMS;
	}

	/**
	 * @param logFlag
	 * 			  日志标志
	 */
	public void setLogFlag(String logFlag)
	{
		this.logFlag = logFlag;
	}
	
	/**
	 * @param userID
	 * 			  用户ID即服务代码
	 */
	public void setUserID(String userID)
	{
		this.userID = userID;
	}
	
	/**
	 * @param serviceID
	 * 			  业务ID
	 */
	public void setServiceID(String serviceID)
	{
		this.serviceID = serviceID;
	}

	/**
	 * @param conn
	 *            要设置的 conn。
	 */
	public void setConn(Connector conn)
	{
		this.conn = conn;
	}

	/**
	 * @param send
	 *            要设置的 qSend。
	 */
	public void setQSend(Queue send)
	{
		qSend = send;
	}

	public void setInQueue(long inQueue)
	{
		this.inQueue = inQueue;
	}

}
