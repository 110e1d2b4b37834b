/*
 * Splits a recipient list into batches of at most 100 numbers and pushes each batch as a
 * CSendClusterReq onto a shared send queue. clusterSendMsg is the entry point: it rejects lists
 * longer than clusterLen, hands a single-target send to GSTSigleSendMsg, and cuts lists over 10000
 * into slices of 10000, passing each slice to getTotalSend. getTotalSend sorts numbers into four
 * buckets by prefix, using the static prefix strings of GSTEngineFactory, and calls sendCluster
 * for each full or leftover bucket. setQSend must be called before sending, and the static error
 * fields are shared by every instance.
 */
package com.sms.impl;

import com.sms.api.IGSTClusterSendMsg;
import com.sms.cpa.CSendClusterReq;
import com.sms.pub.Connector;
import com.sms.pub.Tools;

import org.apache.log4j.Logger;

public class GSTClusterSendMsg implements IGSTClusterSendMsg{
	private static Logger log = Logger.getLogger(GSTClusterSendMsg.class);
	/**
	 * Starts null, and sendCluster calls size and push on it, so setQSend has to run before any
	 * send.
	 */
	private Queue qSend=null;
	//与网关建立的连接
	private Connector conn;
	//短信发送方
	private String fromPhone;
	//发送的短信的目的号码的个数
	private int iTarget;
	//短信的接收方
	private String[] toPhone;
	//是否是对被叫收费 0:主叫手机号码 1：被叫手机号码
	private String feeUser="0";
	//被计费的手机号码 当FeeUser = 0 此参数无效
	private String feePhone="";
	//计费类型 01 对SP计费0.1元，02 对SP计费0.01元 03 免费
	private String feeType="02";
	//缺省计费金额 单位 分
	private String feeValue="0";
	//短信内容类型 0：ASCII串 3：短信写卡操作 4：二进制信息 8：UCS2编码 15:含GBK汉字
	private String messageType="1";
	//短消息内容
	private String message;
	//记录错误码
	private static int m_iError=0;
	//记录错误码
	private static String m_SErrorCode="";
	
	private String logflag="1"; //log信息的标志。1则打印上行等信息。

	private String userID="";//登陆用户的ID
	private String serviceID="SURGESMS";
	/**
	 * Base pause in milliseconds before each push, used while the queue holds 10000 entries or
	 * fewer.
	 */
	private long inQueue = 10;

	/**
	 * Upper bound on recipients per call; the constructor leaves 1000, and the factory overrides
	 * it through setClusterLen.
	 */
	private int clusterLen = 1000;
		
	// 构造器
	public GSTClusterSendMsg(Connector conn,String fromPhone,int iTarget,String[] toPhone,String message)
	{
		this.conn = conn;
		this.fromPhone = fromPhone;
		this.iTarget = iTarget;
		this.toPhone = toPhone;
		this.message = message;
	}
	
	private void sendCluster(int iTarget,String[] toPhones)
	{
		CSendClusterReq cs = new CSendClusterReq(this.userID,this.fromPhone,1);
		//0:主叫手机号码 1：被叫手机号码
		cs.setParament((byte)Integer.parseInt(feeUser),serviceID,feePhone,
			feeType,Integer.parseInt(feeValue),(byte)Integer.parseInt(messageType));
		// Copied into static fields right after setParament, so getM_iError and getM_SErrorCode
		// report the most recent batch built by any instance.
		m_iError=cs.iErrorCode;
		m_SErrorCode=cs.sErrorCode;
		cs.SetTarget(iTarget,toPhones);
		try{
			cs.bMessage=message.getBytes("GBK");	
			// Throttles by queue length: for example, 25000 queued entries give a 100 ms sleep,
			// and more than 50000 give a 10 s sleep.
			long delay = inQueue;  //默认为：inQueue毫秒。	
			//若队列中消息过多，则暂停发送速度等待队列消息处理
			if(qSend.size()>10000 && qSend.size()<=20000)
				delay=50;
			else if(qSend.size()>20000 && qSend.size()<=30000)
				delay=100;
			else if(qSend.size()>30000 && qSend.size()<=40000)
				delay=500;
			else if(qSend.size()>40000 && qSend.size()<=50000)
				delay=1000;
			else if(qSend.size()>50000)
				delay=10000;
			Thread.sleep(delay);	
		}catch(Exception e){		
			log.error(e.getMessage());
		}
		// The push sits after the catch, so the request is queued even when encoding or the sleep
		// throws; the exception is only logged.
		qSend.push(cs);
	}
	
	/**
	 * Returns how many numbers were queued, or 0 when the list is longer than clusterLen. A
	 * one-number list goes through GSTSigleSendMsg and counts as 1 only when that call returns 0.
	 */
	public int clusterSendMsg()
	{
		int tSend = 0;
		//群发条数最多只能是clusterLen 条
		if(toPhone.length > clusterLen)
		{
			System.out.println(Tools.convertToGBK("-[短信接口]最多只能群发"+clusterLen+"条！"));
			return 0;
		}
		// An empty string replaces null so that getBytes in sendCluster has text to encode.
		if(message==null) message="";
		if(iTarget==1)
		{
			GSTSigleSendMsg sigleSendMsg=new GSTSigleSendMsg(conn,fromPhone,toPhone[0].trim(),message);
			sigleSendMsg.setUserID(userID);
			sigleSendMsg.setServiceID(serviceID);
			sigleSendMsg.setQSend(this.qSend);
			//号码不正确时没有发出
			return (sigleSendMsg.sigleSendMsg() == 0) ? 1 : 0;
		}
		else 
		{
			// Reached only when clusterLen has been raised above 10000, because longer lists
			// already returned 0 above.
			if(toPhone.length>10000)
			{
				//把群发的条数按一万一次的批次做群发
				int totalNum=0;
				// For 25000 numbers, totalNum is 3 and lastNum is 5000, so slices 0 and 1 copy
				// 10000 entries each and slice 2 copies 5000 starting at index 20000.
				if(toPhone.length%10000==0)
					totalNum=toPhone.length/10000;
				else
					totalNum=toPhone.length/10000+1;
				int lastNum = toPhone.length%10000;
				String[] part;
				for(int i=0;i<totalNum;i++)
				{
					// When the length is an exact multiple of 10000, lastNum is 0 and every slice
					// is full.
					if(lastNum!=0&&i==(totalNum-1))
					{
						part = new String[lastNum];
						for(int j=0;j<lastNum;j++)
							part[j]=toPhone[i*10000+j];
					}
					else
					{
						part = new String[10000];
						for(int j=0;j<10000;j++)
							part[j]=toPhone[i*10000+j];
					}
					tSend += getTotalSend(part);
				}
				return tSend;
			}
			else
			{
				return getTotalSend(toPhone);
			}
		}
	}
	
	//获取错误代码。
	public static int getM_iError()
	{
	    return m_iError;
	}
	//获取错误代码。
	public static String getM_SErrorCode()
	{
	    return m_SErrorCode;
	}
		
	public void setLogflag(String logflag)
	{
	    this.logflag=logflag;
	}
			
	//setUserID
	public void setUserID(String uID)
	{
	    this.userID=uID;
	}
		
	//设置 ServiceID
	public void setServiceID(String serviceID)
	{
		this.serviceID=serviceID;
	}
	
	public void setConn(Connector conn){this.conn=conn;}
	public void setQSend(Queue qSend){this.qSend=qSend;}
		//设置输入队列的执行时间
	public void setInQueue(long inQueue){this.inQueue=inQueue;}
	public void setClusterLen(int clusterLen){this.clusterLen = clusterLen;}
	
	//得到发送短信的条数
	public int getTotalSend(String[] toPhone)
	{
		int tSend = 0;
		int iTarget = toPhone.length;
		String[] cmpp=new String[100];
		String[] sgip=new String[100];
		String[] cdma=new String[100];
		String[] xlt = new String[100];
		int iCmpp=0;
		int iSgip=0;
		int iCdma=0;
		int ixlt = 0;
		
		int cdmaCount = 0;
		int sgipCount = 0;
		int cmppCount = 0;
		int xltCount = 0;
		
		for(int i=0;i<iTarget;i++)
		{
			String mobilephone=toPhone[i].trim();
			//对手机号码进行最简单的判断，后期需要完善
			if(Tools.checkMobile(mobilephone)==null)
			{
				log.info(Tools.convertToGBK("-[短信接口]群发发送的手机号码不正确！！你输入的手机号码为：")+mobilephone);
				continue;
			}
			//移动 ，联通，电信等运营商的处理，对于其他非三大运营商的号码，默认为移动处理
			//先把以0或1060开头的号码单独收集发送
			if(mobilephone.startsWith("0")||mobilephone.startsWith("1060"))
			{
				// Numbers starting with 0 or 1060 go to their own bucket before any prefix test,
				// so the 86 stripping below never applies to them.
				xlt[ixlt] = mobilephone;
				ixlt++;
				if(ixlt==100)
				{
					sendCluster(100,xlt);
					ixlt=0;
					xltCount++;
				}
			}
			else
			{
				// Strips 86 so that the three-digit prefix is read from the national number:
				// 8613912345678 becomes 13912345678, with prefix "139".
				if(mobilephone.trim().startsWith("86"))
					mobilephone=mobilephone.substring(2);
				String prefix=mobilephone.substring(0,3);
				// indexOf searches the configured string for the prefix anywhere inside it. The dx
				// list is checked before the lt list, and a number that matches neither falls to
				// the cmpp bucket.
				if(GSTEngineFactory.dx_phoneFix.indexOf(prefix)!=-1)
				{
					//电信
					cdma[iCdma]=mobilephone;
					iCdma++;
					if(iCdma==100)
					{
						sendCluster(100,cdma);
						iCdma=0;
						cdmaCount++;
					}
				}
				else if(GSTEngineFactory.lt_phoneFix.indexOf(prefix)!=-1)
				{
				    //联通
					sgip[iSgip]=mobilephone;
					iSgip++;
					if(iSgip==100)
					{
						sendCluster(100,sgip);
						iSgip=0;
						sgipCount++;
					}
				}
				else
				{
					//移动
					cmpp[iCmpp]=mobilephone;
					iCmpp++;
					if(iCmpp==100)
					{
						sendCluster(100,cmpp);
						iCmpp=0;
						cmppCount++;
					}        
				}	
			}
		}
		
		//计算一共成功向短信网关发送多少条条数
		tSend=(cdmaCount+sgipCount+cmppCount+xltCount)*100;
		
		// Leftover buckets of 1 to 99 are sent here. For example, 250 numbers in the cmpp bucket
		// give two full flushes (200) plus 50 here, for a total of 250.
		if(iCdma>0&&iCdma<100)
		{
			sendCluster(iCdma,cdma);
			tSend=tSend+iCdma;
		}
		if(iSgip>0&&iSgip<100)
		{
			sendCluster(iSgip,sgip);
			tSend=tSend+iSgip;
		}
		if(iCmpp>0&&iCmpp<100)
		{
			sendCluster(iCmpp,cmpp);
			tSend=tSend+iCmpp;
		}
		if(ixlt>0&&ixlt<100)
		{
			sendCluster(ixlt,xlt);
			tSend=tSend+ixlt;
		}
		return tSend;
	}
}
