/*
 * Common frame for every packet in this package: subclasses parse the body in init and pack it in
 * makeBody, and this class handles the header. On receive, the byte-array constructor copies the
 * body out before the subclass calls init. On send, toBytes calls makeBody first and then wraps
 * the body.
 */
package com.sms.cpa;

import com.sms.pub.Tools;

import java.io.Serializable;

/**
 * 协议报文的基类。
 * 报文格式: 4字节总长度(含自身) + 1字节命令字 + 20字节用户编号 + 2字节保留 + 消息体。
 * CTools.get 解析的是去掉4字节长度之后的部分。
 */
public abstract class CParam implements Serializable {
	public static final int HEAD_LEN = 23;

	public byte bCommand;
	public String sUser = "";
	public byte[] body = null;

	public CParam(byte cmd, String sUser) {
		this.bCommand = cmd;
		this.sUser = sUser;
	}

	//解析收到的报文(不含4字节长度)
	public CParam(byte[] b) {
		this.bCommand = b[0];
		this.sUser = Tools.b2s(b, 1, 20, (byte)32);
		this.body = new byte[b.length - HEAD_LEN];
		System.arraycopy(b, HEAD_LEN, this.body, 0, this.body.length);
	}

	protected abstract void init();

	protected abstract void makeBody();

	//生成完整的报文，含4字节长度
	public byte[] toBytes() {
		makeBody();
		int iBody = (this.body == null) ? 0 : this.body.length;
		byte[] b = new byte[4 + HEAD_LEN + iBody];
		// The length counts the 4-byte prefix itself, so an empty body gives 4 + 23 = 27.
		Tools.i2b(b.length, b, 0, 4);
		b[4] = this.bCommand;
		Tools.s2b(this.sUser, b, 5, 20, (byte)32);
		if (iBody > 0)
			System.arraycopy(this.body, 0, b, 4 + HEAD_LEN, iBody);
		return b;
	}
}
