/*
 * Builds a Swing test window around one shared GSTEngineFactory. init fetches the factory,
 * prepares the frame, wires every button listener, then lays out the panels. The connect button
 * enables the other buttons only when loginEngin returns 0, and disconnect returns them to the
 * start state. Send actions read the phone field and message area and append results to the
 * feedback area jt3. The password, fee and timed-send dialogs each build a new frame per click and
 * keep their text field in a static field that their OK handler reads.
 */
import com.sms.impl.GSTEngineFactory;
import com.sms.impl.Queue;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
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

public class TestCase {
	/**
	 * Main window; setupJFrame gives its content pane a vertical BoxLayout, so rows added in init
	 * stack top to bottom.
	 */
	static JFrame jframe = new JFrame("EngineAPI二次开发接口测试程序");
	/**
	 * Phone number input; group send splits its text on commas, single send passes it whole.
	 */
	final static JTextField jt1 = new JTextField(25);
	final static JTextArea jt2 = new JTextArea(5, 35);
	/**
	 * Feedback log that the connect, send, disconnect, clear and queue actions write to.
	 */
	final static JTextArea jt3 = new JTextArea(20, 35);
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
	final static JLabel jl1 = new JLabel("手机号码：");
	final static JLabel jl2 = new JLabel("返馈信息");
	/**
	 * Shared by every listener; init assigns it before addAction registers any handler, so it is
	 * set before any click.
	 */
	static GSTEngineFactory fac = null;// 获得底层engin对象
	/**
	 * Dialog fields are reassigned on each open, so an OK handler reads whichever field was
	 * created by the most recent dialog of that kind.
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
	static Connection conn = null;
	/**
	 * Holds the last showFeeTotal result; it is only printed to the console, never shown in the
	 * window.
	 */
	static String getFee = null;
	
	/*
	 * 界面初始化，完成组件的分布
	 */
	public static void init() {
		fac = GSTEngineFactory.getInstance("cyx", "123");

		// The frame is shown and sized 400x400 here, before any rows exist; pack at the end of
		// init resizes it to fit the content.
		setupJFrame();
		// Listeners are attached before layout; addAction also leaves only the connect button
		// enabled.
		addAction();

		// 创建各个组件
		JPanel p1 = new JPanel();
		JPanel p2 = new JPanel();
		JPanel p3 = new JPanel();
		JPanel p4 = new JPanel();
		JPanel p5 = new JPanel();
		JPanel p6 = new JPanel();
		JPanel p7 = new JPanel();
		JPanel p8 = new JPanel();
		JPanel p9 = new JPanel();
		// The scroll panes wrap the panels that hold the message area and the feedback log.
		JScrollPane jsp1 = new JScrollPane(p5);
		JScrollPane jsp2 = new JScrollPane(p8);

		p1.setLayout(new FlowLayout());
		p2.setLayout(new FlowLayout());
		p4.setLayout(new FlowLayout());
		p3.setLayout(new FlowLayout());
		p5.setLayout(new FlowLayout());
		p9.setLayout(new FlowLayout());

		p6.setLayout(new BoxLayout(p6, BoxLayout.Y_AXIS));
		p2.add(p3);
		p2.add(jsp1);

		p6.add(p7);
		p6.add(jsp2);

		// 组装组件
		p1.add(jl1);
		p1.add(jt1);

		p5.add(jt2);

		p7.add(jl2);
		p8.add(jt3);

		p3.add(jb1);
		p3.add(jb3);
		p3.add(jb4);

		p4.add(jb5);
		p4.add(clear);
		p4.add(jb6);
		p4.add(jb7);

		p9.add(jb8);
		p9.add(jb9);
		p9.add(jb10);

		// Rows appear in the order added, because the content pane uses a Y-axis BoxLayout.
		Container c = jframe.getContentPane();
		c.add(p1);
		c.add(p2);
		c.add(p3);
		c.add(p4);
		c.add(p9);
		c.add(jsp2);

		jframe.pack();
		jframe.setVisible(true);
	}

	/*
	 * 定义按钮动作
	 */
	public static void addAction() {
		// 初始化，让组件处于不激活状态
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

		// 定义事件监听类，用行内类的形式
		jb1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// A nonzero result is thrown into the catch, which skips the enabling below;
					// the catch uses setText, so earlier log lines are replaced, not appended.
					int loginflag = fac.loginEngin();
					if (loginflag == 0)
						jt3.append("连接成功\r\n");
					else
						throw new Exception("连接失败！！！");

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
					jt3.setText("连接失败" + e1.toString());
				}
			}
		});

		// 定义单发动作
		jb3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// The first argument "333" is passed as a fixed value; 0 means success, and
					// any other code is turned into an exception so the catch appends the failure
					// text.
					int flag = fac.sendSigleSMS("333", jt1.getText(),
							jt2.getText());
					if (flag == 0)
						jt3.append("发短信成功\r\n");
					else
						throw new Exception("发送短信不成功");
				} catch (Exception e1) {
					jt3.append("发短信失败" + e1.toString());
					e1.printStackTrace();
				}
			}
		});
		// 定义群发动作
		jb4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String phone = jt1.getText();
				// For example, "a,b" gives two numbers; spaces are not trimmed, and an empty field
				// gives a one-element array holding an empty string.
				String[] phones = phone.split(",");
				// The count is logged even when it is -1; only -1 is treated as failure. No try
				// block here, so an exception reaches the event thread.
				int count = fac.sendClusterSMS("333", phones, jt2.getText());
				jt3.append("收到" + count + "条消息\r\n");
				if (count != -1)
					jt3.append("短信群发成功！！");
			}
		});
		
		// 定义断开连接动作
		jb5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The logout result is ignored; the log and buttons report success and reset to
				// the start state either way.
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
		// 定义清空显示记录动作
		clear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jt3.setText("");
			}
		});

		// 定义修改密码动作
		jb6.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A fresh dialog frame is built on every click rather than reused.
				jpass = new JFrame("修改密码");
				t1 = new JTextField(25);
				jpass.setVisible(true);
				jpass.setResizable(false);
				jpass.getContentPane().setLayout(
						new BoxLayout(jpass.getContentPane(), BoxLayout.Y_AXIS));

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
						// The modifyPassword result is not checked; the dialog closes either way.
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

		// 定义查询余额动作
		jb7.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Builds the fee dialog with start and end time fields, read only when OK is
				// pressed.
				jfee = new JFrame("查询余额");
				t2 = new JTextField(10);
				t3 = new JTextField(10);
				jfee.setVisible(true);
				jfee.setResizable(false);
				jfee.getContentPane().setLayout(
						new BoxLayout(jfee.getContentPane(), BoxLayout.Y_AXIS));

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

				ok.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Both time fields are passed as raw text with no format check.
						getFee = fac.showFeeTotal(t2.getText(), t3.getText());
						System.out.println("当前余额为:" + getFee);
						jfee.dispose();
					}
				});

				cancel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jfee.dispose();
					}
				});
			}
		});
		// 定时发送功能
		jb8.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Builds the timed-send dialog holding a single time field.
				jtime = new JFrame("定时发送");
				t4 = new JTextField(25);
				jtime.setVisible(true);
				jtime.setResizable(false);
				jtime.getContentPane().setLayout(
						new BoxLayout(jtime.getContentPane(), BoxLayout.Y_AXIS));

				JPanel jp1 = new JPanel();
				JPanel jp2 = new JPanel();
				JLabel ja1 = new JLabel("定时发送时间：");
				JButton ok = new JButton("确定");
				JButton cancel = new JButton("取消");
				jp1.setLayout(new FlowLayout());
				jp1.add(ja1);
				jp1.add(t4);
				jp2.setLayout(new FlowLayout());
				jp2.add(ok);
				jp2.add(cancel);

				Container c = jtime.getContentPane();
				c.add(jp1);
				c.add(jp2);

				jtime.pack();
				jtime.setVisible(true);

				ok.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jtime.dispose();
					}				
				});

				cancel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jtime.dispose();
					}
				});
			}
		});

		// 取消定时发送功能
		jb9.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Builds the cancel-timed-send dialog, laid out the same way with its own field
				// t5.
				jcanceltime = new JFrame("取消定时发送");
				t5 = new JTextField(25);
				jcanceltime.setVisible(true);
				jcanceltime.setResizable(false);
				jcanceltime
						.getContentPane()
						.setLayout(
								new BoxLayout(jcanceltime.getContentPane(),
										BoxLayout.Y_AXIS));

				JPanel jp1 = new JPanel();
				JPanel jp2 = new JPanel();
				JLabel ja1 = new JLabel("定时发送时间：");
				JButton ok = new JButton("确定");
				JButton cancel = new JButton("取消");
				jp1.setLayout(new FlowLayout());
				jp1.add(ja1);
				jp1.add(t5);
				jp2.setLayout(new FlowLayout());
				jp2.add(ok);
				jp2.add(cancel);

				Container c = jcanceltime.getContentPane();
				c.add(jp1);
				c.add(jp2);

				jcanceltime.pack();
				jcanceltime.setVisible(true);

				ok.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jcanceltime.dispose();
					}
				});

				cancel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jcanceltime.dispose();
					}

				});
			}
		});

		// 查询队列
		jb10.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					System.out.println("---------------------------------------------------------开始");
					// The queue comes from a static factory method, not from fac; size() is
					// re-read on each pass, and each entry's toString is written followed by a
					// separator line.
					Queue queue = GSTEngineFactory.getQueue();
					Object obj = null;
					jt3.append("----------------------查看队列开始-------------------------- \r\n");
					for (int i = 0; i < queue.size(); i++) {
						obj = queue.get(i);
						jt3.append(obj.toString() + "\r\n");
						jt3.append("------\r\n");
					}
					jt3.append("---------------------------------------------------------开始\r\n");
					System.out.println("---------------------------------------------------------结束");
				} catch (Exception e1) {
					jt3.append("发短信失败" + e1.toString());
					e1.printStackTrace();
				}
			}
		});
		
		// 随机移出队列中的元素
		ja.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// count falls in 0..size-1 because Math.random is below 1; for size 5 and
					// random 0.62, 3.1 truncates to 3.
					int size = GSTEngineFactory.getSize();
					Queue queue = GSTEngineFactory.getQueue();					
					int count = (int)(Math.random()*size);
					System.out.println("队列大小 = " + queue.size() + "从队列中移出 --- " + count + " --- 个元素");
					Object obj = null;
					// Entries are taken from the head: each one is read, printed, then removed at
					// index 0, count times.
					if(queue.isEmpty()==false){
						for(int i=0;i<count;i++){
							obj = queue.get(0);
							System.out.println("移出对象 ==>>>. " + obj.toString());
							queue.remove(0);
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});	
	}
	
	// 获取时间的格式 yyyy-MM-dd HH:mm:ss
	public static String dateToStr(Date date) {
		// A new formatter per call avoids sharing a SimpleDateFormat across threads; the pattern
		// gives a zero-padded 24-hour time.
		DateFormat tempformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return tempformat.format(date);
	}

	// 设置Frame对象的一些信息
	public static void setupJFrame() {
		jframe.setSize(400, 400);
		jframe.setVisible(true);
		jframe.setResizable(false);
		jframe.getContentPane().setLayout(
				new BoxLayout(jframe.getContentPane(), BoxLayout.Y_AXIS));

		// Closing the window ends the JVM at once, without calling logoutReq.
		WindowListener l = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		};

		jframe.addWindowListener(l);
	}
	
	// 主函数
	public static void main(String[] args) {

		// init builds and shows the window; after main returns, the Swing threads keep the program
		// running.
		init();
	}
}
