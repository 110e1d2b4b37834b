/*
 * Singleton engine that loads the sms_engine resource bundle, creates the send queue, and starts a
 * send thread and an MO thread under a RunMonitor. getInstance builds it once. loginEngin opens
 * the socket and sets conn only on a successful login, and the send methods build GSTSigleSendMsg
 * or GSTClusterSendMsg objects that push onto the shared qSend for the send thread to drain. The
 * static prefix strings are filled here and read by GSTClusterSendMsg. A configuration failure
 * ends the JVM.
 */
package com.sms.impl;

import com.sms.api.IGSTLoginIn;
import com.sms.api.IGSTOperation;
import com.sms.pub.Connector;
import com.sms.pub.MyRunnable;
import com.sms.pub.RunMonitor;
import com.sms.pub.Tools;

import java.net.Socket;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * 实现向网关上发发送短信的引擎
 */
public class GSTEngineFactory {

	private static Logger log = Logger.getLogger(GSTEngineFactory.class);
	//线程监控。
	private RunMonitor monitor;
	//放置线程的数组。
	private MyRunnable [] thread;
	//作为队列的类
	private Queue qSend=null;
	//发送短信线程
	private GSTSendMessageThread sendMessageThread=null;
	//和网关建立的socket
	private Connector conn=null;
	/**
	 * Holds the socket during a login attempt; conn is assigned only after the gateway accepts, so
	 * a non-null conn means the engine is logged in.
	 */
	private Connector connector=null;
	//MO上行处理线程
	private GSTMoActiveThread moActive=null;
	
	private String userID="";//登陆用户的ID
	private String pass="";	//登陆用户的密码
	private int sequenceSMS=1;
	//服务器IP或域名
	private String serverIP="";
	//端口号
	private int port=6688;
	//log信息的标志。0则只打印错误信息。
	private String logFlag="1";
	private String reportFlag="0"; //扩充的参数，为0不接收报告。 
	private String serviceID="33E9";
	
	/**
	 * Set once by getInstance and returned by every later call.
	 */
	private static GSTEngineFactory engine = null;
	/**
	 * Built in getInstance with the configured size; it is a separate object from the instance
	 * qSend that the senders push onto.
	 */
	private static Queue queue = null;
	private static int queue_size;
	private int inQueue=10;
	private int outQueue=5;
	private int clusterLen = 1000;
	
	private int readnum=50; //定义线程一次读取短信上行的容量。

	//运营商的分类号码
	public static String yd_phoneFix = "";
	/**
	 * Filled by readConfig and searched with indexOf by GSTClusterSendMsg; they stay empty until
	 * the first instance is built.
	 */
	public static String lt_phoneFix = "";
	public static String dx_phoneFix = "";
	
	/**
	 * 构造器。
	 * 需传递 uID 和pwd 参数。
	 * 由于采用单例模式，本体类仅一份 。所以采用私有。
	 */
	private GSTEngineFactory(String uID,String pwd)
	{
		// readConfig runs first, so the bundle's credentials load and then are replaced only when
		// a non-empty uID is passed; an empty uID keeps the bundle's username and password.
		if(readConfig()==0)
		{
			if(uID!=null && !"".equals(uID))
			{
				userID=uID;
				pass = pwd;
			}
			qSend=new Queue();
		    // Only the first two slots are filled, with the send thread and the MO thread.
		    thread=new MyRunnable[100];	
		    int i=0;
		    sendMessageThread=new  GSTSendMessageThread(qSend,logFlag);
		    sendMessageThread.setOutQueue(outQueue);
	    	thread[i++]=sendMessageThread;
	    	
	      moActive=new GSTMoActiveThread();
	      moActive.setLogflag(logFlag);
	      moActive.setUserID(userID);
	      moActive.setReadnum(readnum);
	      thread[i++]=moActive;

			monitor=new RunMonitor(thread);
			monitor.start();
		}
		else//如果读配置文件有问题，直接退出系统
		{
			// A missing key or an unparsable number in the bundle ends the JVM with status 0.
			System.exit(0);
		}
	}
	
	/**
	 * 读配置文件，也可以修改为读数据库配置文件。
	 */
	private int readConfig()
	{
		try{
			// Loads sms_engine from the classpath; getString throws for an absent key, which the
			// catch turns into -1.
			ResourceBundle rb = ResourceBundle.getBundle("sms_engine");
			serverIP = rb.getString("ServerIP");
			port = Integer.parseInt(rb.getString("ServerPort"));
			userID = rb.getString("username");
			pass = rb.getString("password");
			logFlag = rb.getString("logflag");
			reportFlag = rb.getString("StartFlag");
			serviceID = rb.getString("serviceID");
			queue_size = Integer.parseInt(rb.getString("size"));
			//队列流程的可配置参数
			inQueue = Integer.parseInt(rb.getString("inQueue"));
			outQueue = Integer.parseInt(rb.getString("outQueue"));
			//用于控制MO的查询数据量
			readnum = Integer.parseInt(rb.getString("readnum"));
			
			clusterLen = Integer.parseInt(rb.getString("clusterLen"));
			
			//运营商的手机资源号码分类
			yd_phoneFix = rb.getString("yd_phoneFix");
			lt_phoneFix = rb.getString("lt_phoneFix");
			dx_phoneFix = rb.getString("dx_phoneFix");
			return 0;
		}
		catch(Exception e)
		{
			System.out.println(Tools.convertToGBK("-[短信接口]读配置文件数据错误！"));
			return -1;
		}
	}	
	
	/**
	 * 执行该短信引擎接口的登陆操作。
	 * @return int 值： 0：成功, -1：失败
	 */
	public int loginEngin()
	{
		// An existing conn means the engine is already logged in, so it returns 0 without opening
		// another socket.
		if(conn != null)
		{
			log.info(Tools.convertToGBK("-[短信接口]已经登陆网关"));
			return 0;
		}
		// The MO thread is switched on before connecting and stays on even if the connection
		// fails.
		if(!moActive.getFlag())
			//MO线程激活
			moActive.setFlag(true);
		try
		{
			connector=new Connector(new Socket(serverIP,port));
		}
		catch(Exception e)
		{
			log.error(Tools.convertToGBK("-[短信接口]不能连接到网关")+e);
			return -1;
		}
		IGSTLoginIn loginin=new GSTLoginIn(connector);
		int loginCode = loginin.login(userID,pass);
		if(loginCode == 0)
		{
			// On any other code the socket is closed and conn stays null, so the next loginEngin
			// call tries again.
			conn=connector;
			//初始化连接时间为现在的系统时间。
			GSTMoActiveThread.setLastTime();
		}
		else
		{
			System.out.println(Tools.convertToGBK("登录错误！！"));
			connector.close();
		}
		return loginCode;			
	}
	
	/**
	 * 显示用户开始时间的帐户信息。
	 * @return String 当前用户余额，null则操作错误。
	 */
	public String showFeeTotal()
	{
		// 调用带日期参数的方法，传空日期
		return showFeeTotal("","");
	}
	
	/**
	 * 显示用户给定时间段的帐户余额信息。
	 * @return String 当前用户余额，null则操作错误。
	 */
	public String showFeeTotal(String beginDate,String endDate)
	{
		// Sends the fee query, then polls the MO thread's result: once after 1 s, then up to five
		// more times at 5 s intervals, about 26 s in all before it returns null.
		IGSTOperation oper = new GSTOperation(conn);
		if((beginDate==null|| "".equals(beginDate)) && (endDate==null|| "".equals(endDate)))
			oper.queryFee(userID);
		else 
			oper.queryFee(userID,beginDate,endDate);
		String feeTotal=null;
		try{
			Thread.sleep(1000);
			feeTotal=moActive.getFeeTotal();
			if(feeTotal==null)
			{
				for(int i=0;i<5;i++)
				{
					Thread.sleep(5000);
					feeTotal=moActive.getFeeTotal();
					if(feeTotal!=null)
						break;
				}
				if(feeTotal==null)
				{
					return null;
				}
				else
					return feeTotal;
			}
			else
				return feeTotal;
		}catch(InterruptedException e){
			// After an interrupt it returns whatever value was read before the interrupt, which
			// may be null.
			log.error(e.getMessage());
		}
		return feeTotal;
	}
	
	/**
	 * 修改当前用户的密码。
	 * @param newPass 修改后的新密码。
	 * @return int 值： 0 -成功  -1:失败
	 */
	public int modifyPassword(String newPass)
	{
		if(conn == null) return -1;
		IGSTOperation oper = new GSTOperation(conn);
		return oper.modifyPassword(userID,pass,newPass);
	}
	
	/**
	 * 日志登出操作。
	 * @return int 值： 0 -成功  -1:失败
	 */
	public int logoutReq()
	{
		if(conn == null) return -1;
		IGSTOperation oper = new GSTOperation(conn);
		int stopFlag =0;
		
		// With no userID it returns 0 without sending a logout or closing the connection.
		if(userID==null||"".equals(userID)) return stopFlag;
		try{
			oper.logout(userID);
		}catch(Exception e){
			// A failed logout leaves the MO thread running and conn open.
			stopFlag=-1;
		}
		if(stopFlag==0)
		{
			if(moActive != null)
				//暂停moActive
				moActive.stopMe();
			if(conn != null){
				System.out.println(Tools.convertToGBK("-[短信接口]中断与网关连接--"));
				conn.close();
				conn = null;
			}
		}
		return stopFlag;
	}
	
	/**
	 * 发送单个短信
	 * @param fromPhone 发送方。
	 * @param toPhone 接受方
	 * @param message 消息内容
	 * @return int 成功返回1 否则返回-1
	 */
	public int sendSigleSMS(String fromPhone,String toPhone,String message)
	{
		if(message==null||"".equals(message.trim())) return -1;
		message=message.trim();
		GSTSigleSendMsg send=new GSTSigleSendMsg(conn,fromPhone,toPhone,message);
		send.setQSend(qSend);
		// sequenceSMS starts at 1, so it is passed on unless it has been set to 0.
		if(sequenceSMS!=0)
		       send.setSequenceSMS(sequenceSMS);
		send.setLogFlag(logFlag);
		send.setUserID(userID);
		send.setServiceID(serviceID);
		send.setInQueue(inQueue);
		return send.sigleSendMsg();
	}
	
	/**
	 * 发送群短信
	 * @param  fromPhone 发送方。
	 * @param String[] toPhone 接受方的数组，最多clusterLen个。
	 * @param message 消息内容
	 * @return int 成功，发送短信的条数；否则返回-1
	 */
	public int sendClusterSMS(String fromPhone,String[] toPhone,String message){
		if(conn == null) return -1;
		if(message==null||"".equals(message.trim())) return -1;
		message=message.trim();
		// iTarget is the array length, so a one-element array takes the single-send path in
		// clusterSendMsg.
		GSTClusterSendMsg send=new GSTClusterSendMsg(conn,fromPhone,toPhone.length,toPhone,message);
		send.setQSend(qSend);
		send.setLogflag(logFlag);
		send.setUserID(userID);
		send.setServiceID(serviceID);
	    send.setInQueue(inQueue);
	    	//向客户提供配置群发手机号码数量
	    send.setClusterLen(clusterLen);
	    	return send.clusterSendMsg();
	}

	/**
	 * 获取单例模式对象
	 * 用于创建唯一对象。
	 *
	 */
	public static GSTEngineFactory getInstance(String uID,String pwd)
	{
		// The arguments count only on the first call; later calls return the existing engine
		// whatever they pass. Both strings are trimmed, so they must not be null.
		if(engine == null)
		{
			engine = new GSTEngineFactory(uID.trim(),pwd.trim());
			// Created after the constructor because queue_size is read from the bundle in
			// readConfig.
			queue = new Queue(queue_size);
		}
		return engine;
	}
	
	/**
	   * 获取单例模式对象
	   * 从配置文件中读取用户名和密码
	   *
	   */
	public static GSTEngineFactory getInstance()
	{
		// Empty strings make the constructor keep the username and password from the bundle.
		return getInstance("","");
	}

	/**
	 * 获取系统的序列号
	 * @return  sequenceSMS值。
	 */
	public int getSequenceSMS()
	{
	    return sequenceSMS;
	}
	
	/**
	 * 设置系统的序列号
	 * @param sequenceSMS值
	 */
	public void setSequenceSMS(int sequenceSMS)
	{
	    this.sequenceSMS=sequenceSMS;
	}

	/**
	 * 获取发送的队列实例
	 * @return  队列实例。
	 */
	public static Queue getQueue()
	{	
	    return queue;
	}
	
	/**
	 * 获取队列的大小
	 * @return  返回队列的大小
	 */
	public static int getSize()
	{	
	    return queue_size;
	}

	/**
	 * 预留的结束处理方法，当前为空。
	 */
	protected void end()
	{}

	/**
	 * 获取队列的大小
	 * @return  返回队列的大小
	 */
	public static int getQueue_size() {
		return queue_size;
	}

	/**
	 * 获取网关的连接
	 * @return  返回网关的连接
	 */
	public Connector getConn() {
		return conn;
	}
	
	/**
	 * 设置连接
	 * @return  无
	 */
	public void setConn(Connector conn)
	{
		this.conn = conn;
	}
}
