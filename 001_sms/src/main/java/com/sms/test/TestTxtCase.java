/*
 * Runs a Swing test window that drives an SMS engine obtained from GSTEngineFactory. init builds
 * the frame, and addAction wires button listeners that log results into the jt3 text area.
 * Pressing the connect button enables the other actions only when login returns 0, and
 * disconnecting disables them again, so the buttons act as a two-state connected/disconnected
 * switch. The send buttons take the message text from jt2, the extension port from jt4, and phone
 * numbers from getResult, which reads a comma-separated file. Further buttons open small pop-up
 * frames for password change and fee lookup, list the engine queue, or remove a random number of
 * queue entries.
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

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class TestTxtCase {
	static JFrame jframe = new JFrame("EngineAPI二次开发接口测试程序");
	
	//jt2是短信输入框
	static final JTextArea jt2 = new JTextArea(5, 35);
	static final JTextArea jt3 = new JTextArea(20, 35);
	
	//添加按钮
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
	
	static final JLabel jl110 = new JLabel("请输入短信的内容");
	static final JLabel j10 = new JLabel("扩展端口");
	static final JTextArea jt4 = new JTextArea(1,20);
	//返回提示消息
	static final JLabel jl2 = new JLabel("返馈信息");
	
	/**
	 * Set once in init before any listener is attached; every handler calls the engine through
	 * this shared instance.
	 */
	static GSTEngineFactory fac = null;
	
	/**
	 * Each pop-up handler rebuilds its frame and reassigns these fields on every click, so they
	 * refer to the most recently opened dialog.
	 */
	static JTextField t1;
	static JFrame jpass;
	
	static JTextField t2;
	static JTextField t3;
	static JFrame jfee;
	
	static JTextField t4;
	static JFrame jtime;
	
	static JTextField t5;
	static JFrame jcanceltime;
	
	static Connection conn = null;//定义了数据库连接

	/**
	 * Holds the last result of showFeeTotal; it is only printed to the console, not shown in the
	 * window.
	 */
	static  String getFee= null;
	
	/**
	 * setupJFrame and addAction run before the panels are built, so all button states and
	 * listeners exist before the frame is packed and shown.
	 */
	public static void init() {

		fac = GSTEngineFactory.getInstance();
		setupJFrame();
		addAction();
		JPanel p1 = new JPanel();//输入信息
		JPanel p2 = new JPanel();//短信内容
		JPanel p3 = new JPanel();//发送部分
		JPanel p4 = new JPanel();//处理按钮部分
		JPanel p5 = new JPanel();//输入短信内容
		JPanel p6 = new JPanel();
		JPanel p8 = new JPanel();//返馈信息
		JPanel p9 = new JPanel();
		JPanel p10 = new JPanel();
		JPanel p11 = new JPanel();
		
		JScrollPane jsp1 = new JScrollPane(p5);
		JScrollPane jsp2 = new JScrollPane(p8);
		JScrollPane jsp3 = new JScrollPane(p11);
		
		//设置面板的布局函数
		p1.setLayout(new FlowLayout());
		p10.setLayout(new FlowLayout());
		p11.setLayout(new FlowLayout());
		p2.setLayout(new FlowLayout());
		p4.setLayout(new FlowLayout());
		p3.setLayout(new FlowLayout());
		p5.setLayout(new FlowLayout());
		p9.setLayout(new FlowLayout());
		
		p2.add(p3);
		p2.add(jsp1);
		p1.add(jl110);
		p5.add(jt2);
		p10.add(j10);
		p11.add(jt4);
		p10.add(jsp3);
		
		p8.add(jt3);
		
		p3.add(jb1);
		p3.add(jb3);
		p3.add(jb4);
		
		p4.add(jb5);
		p4.add(clear);
		p4.add(jb6);
		p4.add(jb7);
		p9.add(jb10);
		Container c = jframe.getContentPane();
		c.add(p1);
		c.add(p2);
		c.add(p10);
		// A Swing component has only one parent, so adding p3 here moves it out of p2 into the
		// content pane.
		c.add(p3);
		c.add(p4);
		c.add(p9);
		c.add(jsp2);
		// pack resizes the frame to its components' preferred size, replacing the 400x400 size set
		// in setupJFrame.
		jframe.pack();
		jframe.setVisible(true);
	}
	
	/**
	 * Puts the buttons in the disconnected state: only the connect button is enabled until login
	 * succeeds.
	 */
	public static void addAction() {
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
				try {
					// Only a return value of 0 counts as success; any other value is turned into
					// an exception so the catch block reports it.
					int loginflag = fac.loginEngin();
					if (loginflag != 0)
						throw new Exception("连接失败！！！");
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
				} catch (Exception e1) {
					e1.printStackTrace();
					// setText replaces the whole log rather than appending, so earlier entries are
					// lost on a failed connect.
					jt3.setText(new StringBuffer("连接失败").append(e1.toString())
							.toString());
				}
			}
		});
		
		//发送单条短信
		jb3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					String content = jt2.getText();
					// Only a null or zero-length text is rejected; whitespace-only content is
					// still sent.
					if (content == null || "".equals(content)) {
						System.out.println("短信内容为空,不能进行发送~~~~~~~~");
						return;
					}
				
					String[] phones = getResult();//获取从文件读取电话号码记录
					// getResult has already printed the reason, so the handler just stops.
					if (phones == null)
						return;
					if (phones.length > 0) {
						for (int i = 0; i < phones.length; i++) {
							// The extension port text is passed unchanged for each number; numbers
							// are sent one call at a time.
							int flag = fac.sendSigleSMS(jt4.getText(),phones[i],content);
							// The first non-zero flag stops the loop: numbers before it were sent
							// and logged, the rest are skipped and one failure line is appended.
							if (flag != 0)
								throw new Exception("发送短信不成功\r\n");
							jt3.append("发短信成功\r\n");
						}
					} else {
						System.out
						.println("没有找到相应的手机号码,请确保telephone.txt文件中有合法的手机号码,如果有多个号码则用英文中的逗号进行分隔~~~~~~~~");
					}
				} catch (Exception e1) {
					jt3.append(new StringBuffer("发短信失败").append(e1.toString())
							.toString());
					e1.printStackTrace();
				}
			}
		});
		
		//发送群发短信
		jb4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				String content = jt2.getText();
				if (content == null || "".equals(content)) {
					System.out.println("短信内容为空,不能进行发送~~~~~~~~");
					return;
				}
				String[] phones = getResult();
				if (phones == null)
					return;
				if (phones.length > 0) {
					System.out.println("要发送的短信的个数."+phones.length);
					// All numbers go in one call; the returned count is always logged, and only -1
					// is treated as a failed cluster send.
					int count = fac.sendClusterSMS(jt4.getText(),phones,content);
					jt3.append(new StringBuffer("收到").append(count).append("条消息\r\n").toString());
					if(count!=-1)
						jt3.append("短信群发成功！！");
				} else {
					System.out
							.println("没有找到相应的手机号码,请确保telephone.txt文件中有合法的手机号码,如果有多个号码则用英文中的逗号进行分隔~~~~~~~~");
				}
			}
		});
		
		//断开与服务器的连接
		jb5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// After logout the buttons are returned to the same disconnected state set at the
				// start of addAction.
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
		
		clear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jt3.setText("");
			}
		});
		
		//修改密码
		jb6.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			
					// A new frame is built on every click; the OK listener reads the static t1,
					// which now points at this frame's field.
					jpass = new JFrame("修改密码");
					t1 = new JTextField(25);
					jpass.setVisible(true);
					jpass.setResizable(false);
					jpass.getContentPane().setLayout(new BoxLayout(jpass.getContentPane(),BoxLayout.Y_AXIS));
					JPanel jp1 = new JPanel();
					JPanel jp2 = new JPanel();
					JLabel ja1 = new JLabel("新密码：");
					JButton ok = new JButton("确定");
					JButton cancel = new JButton("取消");
					jp1.setLayout(new FlowLayout());;
					jp1.add(ja1);
					jp1.add(t1);
					jp2.setLayout(new FlowLayout());;
					jp2.add(ok);
					jp2.add(cancel);
					Container c = jpass.getContentPane();
					c.add(jp1);
					c.add(jp2);
					jpass.pack();	
					jpass.setVisible(true);
					
					ok.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent e) {
							// The typed text is passed as is, with no check for empty input, and
							// the dialog closes regardless of the call's outcome.
							fac.modifyPassword(t1.getText());
							jpass.dispose();
						}
					});
					
					cancel.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent e) {
							jpass.dispose();
						}
					});
			}
		});
		
		//查询余额
		jb7.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The two fields are free text passed unparsed to showFeeTotal as the start and
				// end of the query period.
				jfee = new JFrame("查询余额");
				t2 = new JTextField(10);
				t3 = new JTextField(10);
				jfee.setVisible(true);
				jfee.setResizable(false);
				jfee.getContentPane().setLayout(new BoxLayout(jfee.getContentPane(),BoxLayout.Y_AXIS));
				JPanel jp1 = new JPanel();
				JPanel jp2 = new JPanel();
				JPanel jp3 = new JPanel();
				JLabel ja1 = new JLabel("查询起始时间：");
				JLabel ja2 = new JLabel("查询结束时间：");
				JButton ok = new JButton("确定");
				JButton cancel = new JButton("取消");
				jp1.setLayout(new FlowLayout());;
				jp1.add(ja1);
				jp1.add(t2);
				jp2.setLayout(new FlowLayout());;
				jp2.add(ja2);
				jp2.add(t3);
				jp3.setLayout(new FlowLayout());;
				jp3.add(ok);
				jp3.add(cancel);
				Container c = jfee.getContentPane();
				c.add(jp1);
				c.add(jp2);
				c.add(jp3);
				jfee.pack();	
				jfee.setVisible(true);
				
				ok.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						getFee = fac.showFeeTotal(t2.getText(),t3.getText());
						System.out.println("当前余额为:"+getFee);
						jfee.dispose();
					}
				});
				
				cancel.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						jfee.dispose();
					}
				});
			}
		});
		
		jb10.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				try{
					System.out.println("---------------------------------------------------------开始");
					Queue queue = GSTEngineFactory.getQueue();
					Object obj = null;
					jt3.append("----------------------查看队列开始--------11------------------ \r\n");
					// queue.size() is re-read on every iteration, so each index is checked against
					// the current size; each entry is logged via toString.
					for(int i=0;i<queue.size();i++){
						obj = queue.get(i);
						jt3.append(obj.toString() + "**\r\n");	
						jt3.append("------&&\r\n");
				
					}
					jt3.append("-------------------------------------22--------------------开始\r\n");
					System.out.println("------------------------------33---------------------------结束");
				}catch(Exception ee){
					// Any exception while listing the queue is logged with the same prefix used
					// for send failures.
					jt3.append(new StringBuffer("发短信失败").append(ee.toString())
							.toString());
					ee.printStackTrace();
				}
			}
		});

		ja.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {			
				try{
					int size = GSTEngineFactory.getSize();
					Queue queue = GSTEngineFactory.getQueue();
					// Math.random() is in [0,1), so count ranges from 0 to size-1; for size 5 and
					// a random 0.7, 0.7*5 = 3.5 truncates to 3 removals. With size 0 the count is
					// 0.
					int count = (int)(Math.random()*size);
					System.out.println("队列大小 = " + queue.size()+ "从队列中移出 --- "+count+" --- 个元素");
					
					Object obj = null;
					if(!queue.isEmpty()){
						for(int i=0;i < count;i++){
							// Entries are always taken from index 0, so the oldest count entries
							// are printed and removed in order.
							obj = queue.get(0);
							System.out.println("移出对象 ==>>>. " + obj.toString());
							queue.remove(0);
						}
					}					
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
		
		
	}

	/**
	 * Formats a date as year-month-day and 24-hour time with seconds; a fresh formatter per call
	 * means no formatter state is shared between callers.
	 */
	public static String dateToStr(Date date) {
		DateFormat tempformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return tempformat.format(date);
	}
	
	/**
	 * Closing the main window ends the whole JVM through System.exit, so any open pop-up frames
	 * close with it.
	 */
	public static void setupJFrame() {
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
	
	
	//从文件中读取以逗号分隔的手机号码
	public static String[] getResult(){
		// A relative path, so the file is looked up in the process's working directory.
		File f = new File("telphone.txt");
		if(!f.exists()){
			System.out.println("没有找到手机号码文件'telephone.txt文件',请运行批处理文件'txt文件生成.bat'生成该文件~~~~~~~~~");
			return null;
		}
	
		
		String[] tmp = new String[0];
		try(FileInputStream in = new FileInputStream(f)){
			// available() supplies the buffer size, and a single read fills it; rel is the number
			// of bytes actually read.
			int len = in.available();
			byte[] b = new byte[len];
			int rel = in.read(b);
			// Bytes are decoded with the platform default charset.
			String str = new String(b,0,rel);
			// Splitting "a,b,c" gives three numbers; text is not trimmed, so spaces or line breaks
			// stay part of a number.
			tmp = str.split(",");
			
			// For an empty file, len and rel are 0, the string is empty, split returns one empty
			// element, and the check fails, so the method falls through to return null.
			if(tmp[0] != null && !tmp[0].equals("")){
				System.out.println("长度为:"+tmp.length);
				return tmp;
			}
		}catch(Exception e){
				e.printStackTrace();
		}
		// Reached both when the first entry is empty and after an exception while reading, so the
		// caller sees null in either case.
		System.out.println("文件'txt文件生成.bat'中没有合法的手机号码!");
		return null;
	}
	
	/**
	 * All setup happens in init on the main thread; the listeners then run on the Swing event
	 * thread.
	 */
	public static void main(String[] args) {
		init();
	}
}
