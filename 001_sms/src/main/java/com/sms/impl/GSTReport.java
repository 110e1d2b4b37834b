package com.sms.impl;

import com.sms.api.IGSTReport;

/**
 * <b>GSTReport</b><br>
 * 状态报告处理类，收到状态报告时被调用。
 */
public class GSTReport implements IGSTReport {
	/** 
	 * 状态报告返回 
	 * @param flag 状态值
	 * @param report 原因声明
	 * @param reqid 我方所传入的请求编号 
	*/
	public void Notify(int flag, String report, String reqid) {	
		// Only prints the values. GSTMoActiveThread creates a new instance for every report.
		System.out.println("1-"+flag+"  &2-"+report+"  &3-"+reqid);
	}
   
   
}
