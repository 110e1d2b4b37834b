/*
 * A Swing window collects a message text and an extension value, then passes them to the factory's
 * login, single-send, cluster-send, logout, password, fee and queue methods. Phone numbers come
 * from the first sheet of the workbook file test.xls, which getResult turns into a number-to-text
 * map. Every handler shares the static widgets and the single factory instance set in init. Each
 * handler writes its outcome to the feedback area jt3 or to the console. The action buttons start
 * disabled and are enabled only after a login that returns 0, so init must run setupJFrame and
 * addAction before any handler is used.
 */
package com.sms.test;

import com.sms.impl.GSTEngineFactory;
import com.sms.impl.Queue;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class TestExcelCase
{
	static JFrame jframe = new JFrame("EngineAPI二次开发接口测试程序");
	static final JTextField jt1 = new JTextField(25);
	static final JTextArea jt2 = new JTextArea(5, 35);// 短信内容
	/**
	 * Shared feedback log: most handlers append to it, but a failed login replaces its whole text.
	 */
	static final JTextArea jt3 = new JTextArea(20, 35);
	static JButton jb1 = new JButton("建立连接");
	static JButton jb3 = new JButton("单发信息");
	static JButton jb4 = new JButton("群发信息");
	static JButton jb5 = new JButton("断开连接");
	static JButton clear = new JButton("清空显示记录");
	static JButton jb6 = new JButton("修改密码");
	static JButton jb7 = new JButton("查询余额");
	static JButton jb8 = new JButton("定时发送");
	static JButton jb9 = new JButton("取消定时发送");
    static JButton jb10 = new JButton("查看队列信息");
    static JButton ja = new JButton("随机移出队列");

	static final JLabel  jl1 =  new JLabel("请输入短信的内容");	
	static final JLabel  j10 =  new JLabel("扩展端口");
	/**
	 * Its text is passed unchanged as the first argument to both send methods, so it may be empty.
	 */
	static final JTextArea jt4 = new JTextArea(1, 20);// 扩展端口
	static final JLabel  jl2 =  new JLabel("返馈信息");
	
	/**
	 * Assigned once in init. Every listener uses it without a null check, so no handler may run
	 * before init.
	 */
	static GSTEngineFactory fac = null;
	/*修改密码*/
	static JTextField t1;
	static JFrame jpass;
	/*查询余额*/
	static JTextField t2;
	static JTextField t3;
	static JFrame jfee;
	/*定时发送*/
	static JTextField t4;
	static JFrame jtime;
	/*取消定时发送*/
	static JTextField t5;
	static JFrame jcanceltime;
	static Connection conn = null;
	/**
	 * Holds only the most recent fee query result, which goes to the console and not to the
	 * window.
	 */
	static String getFee = null;
	/**
	 * Builds the frame, wires the listeners, then fills the content pane. addAction must run
	 * before any button can be clicked.
	 */
	public static void init() 
	{
		//建立发送对象
		fac = GSTEngineFactory.getInstance();
		setupJFrame();
		addAction();
		JPanel p1 = new JPanel();
		JPanel p2 = new JPanel();
		JPanel p3 = new JPanel();
		JPanel p4 = new JPanel();
		JPanel p5 = new JPanel();
		JPanel p6 = new JPanel();
		JPanel p7 = new JPanel();
		JPanel p8 = new JPanel();
		JPanel p9 = new JPanel();
		JPanel p10 = new JPanel();
		JPanel p11 = new JPanel();
		// The scroll panes wrap whole panels rather than the text areas, so the panels scroll as
		// units.
		JScrollPane jsp1 = new JScrollPane(p5);
		JScrollPane jsp2 = new JScrollPane(p8);
		JScrollPane jsp3 = new JScrollPane(p11); //扩展端口
		p1.setLayout(new FlowLayout());
		p2.setLayout(new FlowLayout());
		p10.setLayout(new FlowLayout());
		p11.setLayout(new FlowLayout());
		p4.setLayout(new FlowLayout());
		p3.setLayout(new FlowLayout());
		p5.setLayout(new FlowLayout());
		p9.setLayout(new FlowLayout());
		p6.setLayout(new BoxLayout(p6, BoxLayout.Y_AXIS));
		p2.add(jsp1);
		p6.add(p7);
		p6.add(jsp2);
		
		p1.add(jl1);
		p5.add(jt2);
		
		p10.add(j10);
		p11.add(jt4);
		p10.add(jsp3);
		
		p7.add(jl2);
		p8.add(jt3);
		p3.add(jb1);
		p3.add(jb3);
		p3.add(jb4);
		p4.add(jb5);
		p4.add(clear);
		p4.add(jb6);
		p4.add(jb7);
		p9.add(jb10);
		// The content pane uses a vertical BoxLayout, so panels stack top to bottom in the order
		// they are added here.
		Container c = jframe.getContentPane();
		c.add(p1);
		c.add(p2);
		c.add(p10);
		c.add(p3);
		c.add(p4);
		c.add(p9);
		// A component can have only one parent, so adding jsp2 here moves it out of p6 and into
		// the content pane.
		c.add(jsp2);
		// pack sizes the frame to its preferred size, which replaces the 400x400 size set in
		// setupJFrame.
		jframe.pack();
		jframe.setVisible(true);

	}

	public static void addAction() 
	{
		// Only the connect button is usable at first. A successful login enables the rest, and
		// logout restores this state.
		jb1.setEnabled(true);
		jb3.setEnabled(false);
		jb4.setEnabled(false);
		jb5.setEnabled(false);
		jb6.setEnabled(false);
		jb7.setEnabled(false);
		jb8.setEnabled(false);
		jb9.setEnabled(false);
		jb10.setEnabled(false);
		clear.setEnabled(false);
		jb1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int loginflag = 0;
				try 
				{
					// Any non-zero return is treated as failure. Throwing sends that case to the
					// same catch as real exceptions.
					loginflag = fac.loginEngin();
					if (loginflag != 0) 
					{
						throw new Exception("连接失败！！！");
					} else 
					{
						jt3.append("连接成功\r\n");
						jb1.setEnabled(false);
						jb3.setEnabled(true);
						jb4.setEnabled(true);
						jb5.setEnabled(true);
						jb6.setEnabled(true);
						jb7.setEnabled(true);
						jb8.setEnabled(true);
						jb9.setEnabled(true);
						jb10.setEnabled(true);
						clear.setEnabled(true);
					}
				} catch (Exception e1) 
				{
					e1.printStackTrace();
					// setText replaces, rather than appends to, the whole feedback log.
					jt3.setText("连接失败"+e1.toString());
				}
			}
		});

		//单发信息
		jb3.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				try 
				{
					// A null map means the file is missing or unreadable, and getResult has
					// already printed why.
					HashMap telMap = getResult();
					if (telMap == null) 
					{
						return;
					} else 
					{
						Set set = telMap.keySet();
						Iterator it = set.iterator();
						int flag = 0;
						String phone = "";
						while (it.hasNext()) 
						{
							phone = (String) it.next();
							// Each number is sent its own text from the spreadsheet's third
							// column. The message area jt2 is not used here.
							flag = fac.sendSigleSMS(jt4.getText(), phone, (String) telMap.get(phone) );
							if (flag != 0) 
							{
								// The first non-zero result ends the loop. Numbers sent before it
								// stay sent, and the rest are skipped.
								throw new Exception("发送短信不成功");
							} else 
							jt3.append("发短信成功\r\n");
						}
					}
				} catch (Exception e1) 
				{
					jt3.append("发短信失败"+e1.toString());
					System.out.println("请核对该文件'text.xls'中没有合法的手机号或短信内容~~~~~~");
					e1.printStackTrace();
				}
			}
		});
		//群发信息
		jb4.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Only an empty message area is rejected, so text made only of spaces is still
				// sent.
				String content = jt2.getText();
				if (content == null || "".equals(content)) 
				{
					System.out.println("短信内容为空,不能进行发送~~~~~~~~");
					return;
				} else 
				{
					HashMap telMap = getResult();
					if (telMap == null) 
					{
						return;
					} else 
					{
						Set set = telMap.keySet();
						// HashMap keys have no fixed order, so the phone array order can differ
						// from the row order in the sheet.
						Object[] obj = set.toArray();
						System.out.println("obj[].lenth==" + obj.length);
						if (obj == null || obj.length <= 0) 
						{
							System.out.println("文件'text.xls'中没有合法的手机号或短信内容,请核对该文件~~~~~~");
							return;
						} else 
						{
							/* 号码放入数组中发送 */
							String[] phones = new String[obj.length];
							for (int i = 0; i < obj.length; i++)
								phones[i] = (String) obj[i];
							/* 打印要发送的个数 */
							System.out.println("要发送的短信的个数." + phones.length);
							// Every number gets the same jt2 text, and the spreadsheet's
							// per-number text is ignored.
							int count = fac.sendClusterSMS(jt4.getText(), phones ,jt2.getText());
							jt3.append("收到" + count + "条消息\r\n");
							// Only -1 counts as failure. For example, a return of 0 still appends
							// the success line.
							if (count != -1) 
							{
								jt3.append("短信群发成功！！");
							}
						}
					}
				}
			}
		});
		//断开连接
		jb5.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				// The logout result is not checked, so the buttons are reset even if logout fails.
				fac.logoutReq();
				jt3.append("断开连接成功\r\n");
				jb1.setEnabled(true);
				jb3.setEnabled(false);
				jb4.setEnabled(false);
				jb5.setEnabled(false);
				jb6.setEnabled(false);
				jb7.setEnabled(false);
				jb8.setEnabled(false);
				jb9.setEnabled(false);
				jb10.setEnabled(false);
				clear.setEnabled(false);
			}
		});
		//清空显示记录
		clear.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				jt3.setText("");
			}
		});	
		// 修改密码
		jb6.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Each click builds a new dialog and replaces the static t1 and jpass with that
				// dialog's fields.
				jpass = new JFrame("修改密码");
				t1 = new JTextField(25);// 新密码
				jpass.setVisible(true);
				jpass.setResizable(false);
				jpass.getContentPane().setLayout(new BoxLayout(jpass.getContentPane(), BoxLayout.Y_AXIS));
				JPanel jp1 = new JPanel();
				JPanel jp2 = new JPanel();
				JLabel ja1 = new JLabel("新密码：");
				JButton ok = new JButton("确定");
				JButton cancel = new JButton("取消");
				jp1.setLayout(new FlowLayout());
				jp1.add(ja1);
				jp1.add(t1);
				jp2.setLayout(new FlowLayout());
				jp2.add(ok);
				jp2.add(cancel);
				Container c = jpass.getContentPane();
				c.add(jp1);
				c.add(jp2);
				jpass.pack();
				jpass.setVisible(true);
				ok.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Reads t1 when OK is clicked, so it gets the field of the most recently
						// opened dialog.
						fac.modifyPassword(t1.getText());
						jpass.dispose();
					}
				});
				cancel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jpass.dispose();
					}
				});
			}
		});
		//查询余额
		jb7.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				jfee = new JFrame("查询余额");
				t2 = new JTextField(10);// 查询开始时间
				t3 = new JTextField(10);// 查询结束时间
				jfee.setVisible(true);
				jfee.setResizable(false);
				jfee.getContentPane().setLayout(new BoxLayout(jfee.getContentPane(), BoxLayout.Y_AXIS));
				JPanel jp1 = new JPanel();
				JPanel jp2 = new JPanel();
				JPanel jp3 = new JPanel();
				JLabel ja1 = new JLabel("查询起始时间：");
				JLabel ja2 = new JLabel("查询结束时间：");
				JButton ok = new JButton("确定");
				JButton cancel = new JButton("取消");
				jp1.setLayout(new FlowLayout());
				jp1.add(ja1);
				jp1.add(t2);
				jp2.setLayout(new FlowLayout());
				jp2.add(ja2);
				jp2.add(t3);
				jp3.setLayout(new FlowLayout());
				jp3.add(ok);
				jp3.add(cancel);
				Container c = jfee.getContentPane();
				c.add(jp1);
				c.add(jp2);
				c.add(jp3);
				jfee.pack();
				jfee.setVisible(true);

				ok.addActionListener(new ActionListener() 
				{
					public void actionPerformed(ActionEvent e) 
					{
						// Both dates are passed as raw text, in whatever format the user typed.
						getFee = fac.showFeeTotal(t2.getText(), t3.getText());
						System.out.println("当前余额为:"+getFee);
						jfee.dispose();
					}
				});
				cancel.addActionListener(new ActionListener() 
				{
					public void actionPerformed(ActionEvent e) {
						jfee.dispose();
					}
				});

			}
		});
		// 队列信息
		jb10.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				try 
				{
					System.out.println("---------------------------------------------------------开始");
					// The queue comes from a static factory accessor, not from the fac instance.
					Queue queue = com.sms.impl.GSTEngineFactory.getQueue();
					Object obj = null;
					jt3.append("----------------------查看队列开始--------11------------------ \r\n");
					// queue.size() is checked again on each pass, so the loop follows the queue's
					// size at that moment.
					for (int i = 0; i < queue.size(); i++) 
					{
						obj = queue.get( i );
						jt3.append( obj.toString() + "**\r\n" );
						jt3.append("------&&\r\n" );
					}
					jt3.append("-------------------------------------22--------------------开始\r\n" );
					System.out.println("------------------------------33---------------------------结束" );
				} catch (Exception e1) 
				{
					// Any exception, for example a null element's toString, is logged with the
					// same prefix the send handler uses.
					jt3.append("发短信失败"+e1.toString());
					e1.printStackTrace();
				}
			}
		});
		//随机移出队列
		
		ja.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				try 
				{
					// The removal count is based on getSize(), while the log line prints
					// queue.size(). The two values can differ.
					int size = com.sms.impl.GSTEngineFactory.getSize();
					Queue queue = com.sms.impl.GSTEngineFactory.getQueue();
					// Math.random() is in [0,1), so count ranges from 0 to size-1. For example,
					// size 5 and random 0.73 give count 3.
					int count = (int)(Math.random() * size);
					System.out.println("队列大小 = " + queue.size() + "从队列中移出 --- " + count +" --- 个元素" );
					Object obj = null;
					// Checked only once before the loop. If the queue gets shorter than count,
					// get(0) throws, and the catch prints the trace.
					if (!queue .isEmpty() )
					{
						for (int i = 0 ; i < count; i ++) 
						{
							// Always takes and removes the head, so elements leave in the queue's
							// own order.
							obj = queue.get( 0 );
							System.out.println("移出对象 ==>>>. " + obj.toString());
							queue.remove( 0 );
						}
					}	
				} catch (Exception e1) 
				{
					e1.printStackTrace();
				}
			}
		});

	}

	/**
	 * Builds a new SimpleDateFormat on every call, so no formatter is shared between threads.
	 */
	public static String dateToStr(Date date) 
	{
		DateFormat tempformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return tempformat.format(date);
	}

	/**
	 * Closing the window ends the whole JVM, because the listener calls System.exit rather than
	 * just disposing the frame.
	 */
	public static void setupJFrame() 
	{
		jframe.setSize(400, 400);
		jframe.setVisible(true);
		jframe.setResizable(false);
		jframe.getContentPane().setLayout(new BoxLayout(jframe.getContentPane(), BoxLayout.Y_AXIS));
		WindowListener l = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		};
		jframe.addWindowListener(l);
	}

	/**
	 * Any exception from building the window is only printed, and the program keeps running.
	 */
	public static void main(String[] args) {
		try 
		{
			init();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns a map from phone number to message text, or null if the file is missing or any row
	 * fails to read.
	 */
	public static HashMap getResult() 
	{
		HashMap telphone = new HashMap();
		// The relative name is resolved against the process's working directory.
		File file = new File("test.xls");
		if (!file.exists()) 
		{
			System.out.println("手机号码文件'test.xls'不存在,请运行批处理'Excel文件生成.bat'生成该文件~~~~~~~~~~~~~~~");
			return null;
		} else 
		{
			// try-with-resources closes the stream even when a row throws.
			try (FileInputStream in = new FileInputStream(file))
			{
				HSSFWorkbook workbook = new HSSFWorkbook(in);
				HSSFSheet sheet = workbook.getSheetAt(0);
				System.out.println("记录的个数为:" + sheet.getLastRowNum());
				// getLastRowNum is zero-based and inclusive. For example, 3 means rows 0 to 3 are
				// visited and rows 1 to 3 hold data.
				for (int i = 0; i <= sheet.getLastRowNum(); ++i) 
				{
					HSSFRow row = sheet.getRow(i);
					// One missing row aborts the whole read. The catch then returns null and
					// discards the rows already read.
					if (row == null)// 空行视为读取错误
					{
						throw new Exception("Excel文件在读取数据时出错!");
					} else 
					{
						// Row 0 is treated as a header. Its cells are never read, so it may be
						// incomplete.
						if (i > 0)// 跳过标题行
						{
							HSSFCell cellId = row.getCell((short) 0);
							HSSFCell telephoneNumber = row.getCell((short) 1);
							HSSFCell telephoneContent = row.getCell((short) 2);
							// Column 0 is only checked for presence. Columns 1 and 2 supply the
							// key and the value.
							if (cellId == null || telephoneNumber == null || telephoneContent == null) 
							{
								throw new Exception("ExcelFile_Not_Matched");
							} else 
							{
								// A repeated phone number overwrites its earlier entry, so the
								// last row wins. getStringCellValue throws on numeric cells, so
								// numbers must be stored as text.
								telphone.put(telephoneNumber.getStringCellValue(), telephoneContent
										.getStringCellValue());
							}
						}
					}// end if
				}// end for
			} catch (Exception e) 
			{
				System.out.println("读取Excel文件错误!");
				e.printStackTrace();
				// A failure returns null rather than a partial map, so callers see all rows or
				// none.
				return null;
			}
		}
		return telphone;
	}

	
}
