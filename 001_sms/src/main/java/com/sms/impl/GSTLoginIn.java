/*
 * Logs in to the gateway by writing a CLoginReq through the connector, then reading a
 * length-prefixed reply that CTools.get parses. It returns 0 only when the reply is a CLoginRet
 * with status 1. Any other status, an unexpected packet, or a failed write prints or traces the
 * reason and returns -1.
 */
package com.sms.impl;

import com.sms.api.IGSTLoginIn;
import com.sms.cpa.CLoginReq;
import com.sms.cpa.CLoginRet;
import com.sms.cpa.CParam;
import com.sms.cpa.CTools;
import com.sms.pub.Connector;
import com.sms.pub.Tools;

public class GSTLoginIn implements IGSTLoginIn{
	private Connector conn;
	//构造器
	public GSTLoginIn(Connector conn)
	{
		this.conn=conn;
	}
	/**
	 * 登录网关操作  
	 * 
	 * @param userID
	 *            用户编号
	 * @param pass
	 *            用户密码
	 */
	public int login(String userID,String pass)
	{
		CParam login=new CLoginReq(userID,pass);		
		try
		{
			// When the write fails, it returns -1 at once and never waits for a reply.
			byte[] loginMessage=login.toBytes();		
			//登录请求没有发出时，不再等待应答
			if(!conn.write(loginMessage))
				return -1;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return -1;
		}
		//读出前四位的数据长度
		byte[] resMessageLen=conn.read(4);
		//从中读出数据包的信息，并根据数据包解析数据返回信息
		byte[] resMessBody=conn.read(Tools.b2i(resMessageLen,0,4)-4);
		CParam cp=CTools.get(resMessBody);
		// A null result or any packet type other than CLoginRet is treated as a malformed reply.
		if(cp!=null&&cp instanceof CLoginRet)
		{
			//如果正常按此方法解析
			CLoginRet clRet=(CLoginRet)cp;
			if(clRet.bStatus==1)
			{
				System.out.println(Tools.convertToGBK("-[短信接口]登录成功--"));
						return 0;
			}
			else
			{
			    int loginFlag=clRet.bStatus;
				
				// Statuses 2, 18, 20, 21 and 22 print specific messages, and any other status
				// prints a generic format error; every one of them returns -1.
				switch(loginFlag)
				{
					case 2:
						System.out.println(Tools.convertToGBK("-[短信接口]2:无效的客户状号"));
						break;
					case 18:
						System.out.println(Tools.convertToGBK("-[短信接口]18:账号或密码错误"));
						break;
					case 20:
						System.out.println(Tools.convertToGBK("-[短信接口]20:客户权限不对"));
						break;
					case 21:
						System.out.println(Tools.convertToGBK("-[短信接口]21:不符合系统注册的IP"));
						break;
					case 22:
						System.out.println(Tools.convertToGBK("-[短信接口]22:已经超过系统在线节点,请稍后登陆!"));
						break;
					default:
						System.out.println(Tools.convertToGBK("-[短信接口]数据格式不对或者错误的指令"));
						break;
				}
			return -1;
			}
		}
		else
		{
			System.out.println(Tools.convertToGBK("-[短信接口]收到数据报格式参数错误!"));
			return -1;
		}
	}
}
