/*
 * Shared part of single and group send requests. makeParam lays out the 81 common bytes, leaves a
 * gap of the subclass's recipient length and appends the message. initParam reads the same layout
 * back and takes whatever follows the gap as the message. Subclasses call makeParam from makeBody
 * and initParam from init, and must pass the same recipient length both ways, or the message
 * boundary shifts.
 */
package com.sms.cpa;

import com.sms.pub.Tools;

/**
 * 单发(CSendReq)与群发(CSendClusterReq)请求共有的字段。
 * 消息体: 计费参数、流水号、发送方共81字节，接着是子类的接收方部分，最后是短信内容。
 */
public abstract class CSendParam extends CParam {
	protected static final int PARAM_LEN = 81;

	public byte bFeeUser = 0;	//0:对主叫计费 1:对被叫计费
	public String sServiceID = "";
	public String sFeePhone = "";	//被计费的手机号码
	public String sFeeType = "02";	//01 对SP计费0.1元，02 对SP计费0.01元 03 免费
	public int iFeeValue = 0;	//计费金额，单位:分
	public byte bMsgType = 0;	//短信内容类型
	/**
	 * Sent as one byte and read back signed, so only -128 to 127 survive a round trip unchanged.
	 */
	public int iLevel = 1;	//优先级
	public String sSerialNo = "0";	//流水号，为"0"时不回调发送结果
	public String sFrom = "";	//发送方
	public byte[] bMessage = new byte[0];	//短信内容(GBK)
	public int iErrorCode = 0;	//错误码
	public String sErrorCode = "";	//错误说明

	public CSendParam(byte cmd, String sUser, String sFrom, int iLevel) {
		super(cmd, sUser);
		this.sFrom = sFrom;
		this.iLevel = iLevel;
	}

	public CSendParam(byte[] b) {
		super(b);
	}

	public void setParament(byte bFeeUser, String sServiceID, String sFeePhone,
			String sFeeType, int iFeeValue, byte bMsgType) {
		this.bFeeUser = bFeeUser;
		this.sServiceID = sServiceID;
		this.sFeePhone = sFeePhone;
		this.sFeeType = sFeeType;
		this.iFeeValue = iFeeValue;
		this.bMsgType = bMsgType;
	}

	//生成消息体: 公共字段 + iTargetLen 字节的接收方部分(由子类填写) + 短信内容
	protected byte[] makeParam(int iTargetLen) {
		byte[] b = new byte[PARAM_LEN + iTargetLen + this.bMessage.length];
		b[0] = this.bFeeUser;
		Tools.s2b(this.sServiceID, b, 1, 10, (byte)32);
		Tools.s2b(this.sFeePhone, b, 11, 21, (byte)32);
		Tools.s2b(this.sFeeType, b, 32, 2, (byte)32);
		// Written as four bytes, big-endian, at offset 34. Bytes 38 and 39 then hold type and
		// level, leaving 40-59 for the serial number and 60-80 for the sender, which totals 81.
		Tools.i2b(this.iFeeValue, b, 34, 4);
		b[38] = this.bMsgType;
		b[39] = (byte) this.iLevel;
		Tools.s2b(this.sSerialNo, b, 40, 20, (byte)32);
		Tools.s2b(this.sFrom, b, 60, 21, (byte)32);
		System.arraycopy(this.bMessage, 0, b, PARAM_LEN + iTargetLen, this.bMessage.length);
		return b;
	}

	//解析公共字段，短信内容在接收方部分之后
	protected void initParam(int iTargetLen) {
		byte[] b = this.body;
		this.bFeeUser = b[0];
		this.sServiceID = Tools.b2s(b, 1, 10, (byte)32);
		this.sFeePhone = Tools.b2s(b, 11, 21, (byte)32);
		this.sFeeType = Tools.b2s(b, 32, 2, (byte)32);
		this.iFeeValue = Tools.b2i(b, 34, 4);
		this.bMsgType = b[38];
		this.iLevel = b[39];
		this.sSerialNo = Tools.b2s(b, 40, 20, (byte)32);
		this.sFrom = Tools.b2s(b, 60, 21, (byte)32);
		int iOff = PARAM_LEN + iTargetLen;
		// A body shorter than iOff makes this size negative, and the allocation throws.
		this.bMessage = new byte[b.length - iOff];
		System.arraycopy(b, iOff, this.bMessage, 0, this.bMessage.length);
	}
}
