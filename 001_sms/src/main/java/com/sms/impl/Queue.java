/*
 * Synchronized FIFO store backed by a Vector and shared between code that queues send requests and
 * the thread that pops them. The appending push keeps the length within capacity by evicting the
 * oldest entry. The positional push refuses instead.
 */
package com.sms.impl;

import java.util.Vector;

public class Queue {
	/**
	 * 消息队列
	 */
	private Vector vctData = null;// 消息内容队列
	/**
	 * The no-argument constructor sets this to Integer.MAX_VALUE.
	 */
	private int iMaxSize = 0;

	public Queue()// 缺省构造子，最大Integer.MAX_VALUE
	{
		this.iMaxSize = Integer.MAX_VALUE;
		this.vctData = new Vector();
	}

	public Queue(int iMax)// 指定最大长度的构造子
	{
		this.iMaxSize = iMax;
		this.vctData = new Vector();
	}

	public synchronized int push(Object obj)// 加入后面
	{
		// When full, the head is dropped: capacity 3 holding A,B,C becomes B,C,D after pushing D.
		if (vctData.size() >= iMaxSize) 
		{
			vctData.remove(0);
		}
		try
		{
			vctData.addElement(obj);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return 1;
		}

		return 0;

	}

	public synchronized int push(int iPot, Object ms)// 加入指定位置
	{

		if (vctData.size() >= iMaxSize) 
		{
			// Returns -1 when full, and an index out of range returns 1.
			return -1;
		}
		try
		{
			vctData.add(iPot, ms);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return 1;
		}

		return 0;

	}

	public synchronized Object pop()// 从头取并删除
	{
		Object o = null;

		if (vctData.isEmpty())
		{
			return null;
		}

		o = vctData.elementAt(0);
		vctData.removeElementAt(0);

		return o;
	}

	public synchronized Object get(int i)// 取出指定位置的数据，但是不删除
	{
		if (i >= this.size())
			return null;
		try
		{
			return vctData.elementAt(i);
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	public synchronized int size()// 获得队列大小
	{
		return vctData.size();
	}

	public synchronized int remove(int i)// 删除指定位置的数据,并返回删除后的位置
	{
		try
		{
			vctData.removeElementAt(i);
			return i;
		}
		catch (Exception ex)
		{
			return -1;
		}
	}

	public synchronized int remove(Object obj)
	{
		// 删除与obj为同一对象的所有消息
		if (obj == null)
			return 0;

		Object o = null;
		int iDel = 0;

		for (int i = 0; i < vctData.size(); i++)
		{
			try
			{
				o = vctData.elementAt(i);
				if (o == obj)
				{
					vctData.removeElementAt(i);
					// Steps back so the element shifted into slot i is checked too; matching is by
					// identity.
					i--;
					iDel++;
				}
			}
			catch (Exception ex)
			{
			}
		}
		return iDel;
	}

	public synchronized void clear()// 清空数据
	{
		vctData.removeAllElements();
	}

	public boolean isEmpty() 
	{
		return vctData.isEmpty();
	}

}
