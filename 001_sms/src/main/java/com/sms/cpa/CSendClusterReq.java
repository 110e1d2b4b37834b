/*
 * Group-send request (command 17). After the 81 shared bytes from CSendParam come a 2-byte count
 * and that many 21-byte numbers, then the message. makeBody sizes the recipient part as 2 + 21 *
 * count. init must read the count first, because the count fixes where the message begins.
 */
package com.sms.cpa;

import com.sms.pub.Tools;

import java.io.Serializable;

public class CSendClusterReq extends CSendParam  implements Serializable {
	public static final byte CMD=17;
	public int iTarget=0;	//接收号码个数
	public String[] gTarget=new String[0];	//接收手机号码

	public CSendClusterReq(String sUser, String sFrom, int iLevel) {
		super(CMD, sUser, sFrom, iLevel);
	}

	public CSendClusterReq(byte[] b) throws Exception {
		super(b);

		if (this.bCommand != CMD) {
			throw new Exception("Invalid command!");
		}

		init();
	}

	//取targets的前n个号码。调用方会继续复用该数组，所以必须复制
	public void SetTarget(int n, String[] targets) {
		this.iTarget = n;
		this.gTarget = new String[n];
		System.arraycopy(targets, 0, this.gTarget, 0, n);
	}

	protected void init() {
		byte[] b = this.body;
		this.iTarget = Tools.b2i(b, PARAM_LEN, 2);
		// Example: 3 numbers give a recipient part of 2 + 63 = 65 bytes, so the message starts at
		// 81 + 65 = 146.
		initParam(2 + 21 * this.iTarget);
		this.gTarget = new String[this.iTarget];
		for (int i = 0; i < this.iTarget; i++)
			this.gTarget[i] = Tools.b2s(b, PARAM_LEN + 2 + 21 * i, 21, (byte)32);
	}

	protected void makeBody() {
		this.body = makeParam(2 + 21 * this.iTarget);
		Tools.i2b(this.iTarget, this.body, PARAM_LEN, 2);
		for (int i = 0; i < this.iTarget; i++)
			Tools.s2b(this.gTarget[i], this.body, PARAM_LEN + 2 + 21 * i, 21, (byte)32);
	}
}
