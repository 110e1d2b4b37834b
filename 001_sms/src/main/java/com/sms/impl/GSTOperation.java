/*
 * Sends logout, password-change and fee-query requests over a Connector and returns without
 * waiting for replies; GSTMoActiveThread's read loop receives and stores those replies. A
 * successful write refreshes the shared contact time in GSTMoActiveThread, which puts off the next
 * link test. A failed write closes and clears the factory's connection. After that, logout throws,
 * modifyPassword returns -1 and queryFee only prints a message.
 */
package com.sms.impl;

import com.sms.api.IGSTOperation;
import com.sms.cpa.CFeeReq;
import com.sms.cpa.CLogoutReq;
import com.sms.cpa.CPasswdReq;
import com.sms.pub.Connector;
import com.sms.pub.Tools;

public class GSTOperation implements IGSTOperation{

    private Connector conn = null;
    	
   	public GSTOperation(Connector conn)
    {
       // Writes always go through this stored connector, while failure handling closes whichever
       // connection the factory currently holds.
       this.conn=conn;
    }
	
    
	/**
	 * <b>logout</b><br>
	 * 退出登录,如果退出请求发送失败,则关闭连接并抛出异常
	 * @exception Exception
	*/
	public void logout(String userID) throws Exception {
		CLogoutReq clReq=new CLogoutReq(userID);
		boolean flag=conn.write(clReq.toBytes());
		// 如果发送失败,则关闭连接
		if(!flag){
			// 关闭连接
			try {
				if(GSTEngineFactory.getInstance().getConn()!=null){
					GSTEngineFactory.getInstance().getConn().close();
					GSTEngineFactory.getInstance().setConn(null);
				}	
			} catch (Exception ext) {
				GSTEngineFactory.getInstance().setConn(null);
			}
			// 抛出异常
			throw new Exception("socket连接错误!!");
		}else{
			GSTMoActiveThread.setLastTime();
		}
		// 发送后休眠200毫秒
		try{
			// This pause runs only after a successful send, because the failure path throws first;
			// an interrupt is printed and not rethrown.
			Thread.sleep(200);
		}catch(InterruptedException e){
			System.out.println(Tools.convertToGBK("-[短信接口]退出时休眠错误"));
		}
	}
	
	/**
	 * <b>modifyPassword</b><br>
	 * 修改网关连接密码
	 * @param userID 网关提供连接的UserID
	 * @param oldpass 老密码
	 * @param newpass 新密码
	 * @return 0 请求已发送 -1 发送失败
	 */
	public int modifyPassword(String userID,String oldpass,String newpass) {
		CPasswdReq req=new CPasswdReq(userID);
		// Both passwords are trimmed before sending, so a null password throws
		// NullPointerException before anything is written.
		req.sPasswd0=oldpass.trim();
		req.sPasswd1=newpass.trim();
		boolean flag=conn.write(req.toBytes());
		if(!flag){
			System.out.println(Tools.convertToGBK("-[短信接口]修改密码时连接出现异常！"));
			// 关闭连接
			try{
				if(GSTEngineFactory.getInstance().getConn()!=null){
					GSTEngineFactory.getInstance().getConn().close();
					GSTEngineFactory.getInstance().setConn(null);
				}	
			}catch(Exception ext){
				GSTEngineFactory.getInstance().setConn(null);
			}
			return -1;
		}
		// A return of 0 only means the request was written; the result arrives later through
		// GSTMoActiveThread.getModifyPassStat.
		GSTMoActiveThread.setLastTime();
		return 0;
	}
	
	/**
	 * <b>queryFee</b><br>
	 * 发送不限时间段的费用查询请求
	 * @param userID 用户id
	 */
	public void queryFee(String userID) {
		queryFee(userID,"","");
	}


	/**
	 * <b>queryFee</b><br>
	 * 发送指定时间段的费用查询请求到网关，查询结果由接收线程异步处理。
	 * 发送失败时关闭连接。
	 * @param userID 用户id
	 * @param beginDate 开始日期
	 * @param endDate 结束日期
	 */
	public void queryFee(String userID, String beginDate, String endDate){
		CFeeReq fee=new CFeeReq(userID,"");
		// Dates are added only when at least one bound is non-empty; the one-argument overload
		// passes two empty strings and so sends the query without dates.
		if((beginDate!=null&&!"".equals(beginDate))||(endDate!=null&&!"".equals(endDate))){
			fee.setInfo(beginDate,endDate);
		}
		//看是否成功发送结果
		byte[] feeMessage=fee.toBytes();		
		boolean flag=conn.write(feeMessage);
		if(!flag){
			System.out.println(Tools.convertToGBK("-[短信接口]费用查询时出现连接异常！"));
			try{
				if(GSTEngineFactory.getInstance().getConn()!=null){
					GSTEngineFactory.getInstance().getConn().close();
					GSTEngineFactory.getInstance().setConn(null);
				}	
			}catch(Exception ext){
				GSTEngineFactory.getInstance().setConn(null);
			}			
		}else{
			GSTMoActiveThread.setLastTime();
			return;
		}
	}
}
