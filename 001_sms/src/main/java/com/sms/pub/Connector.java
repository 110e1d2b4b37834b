/*
 * Wraps one client socket with data input and output streams, records the peer IP, and offers
 * byte-level read and write helpers that return status values instead of throwing. init opens the
 * streams once and is called by both constructors and again, lazily, from write and available.
 * Reads lock on the input stream and writes lock on the output stream, so concurrent callers
 * cannot interleave bytes on the same stream. close releases the streams and the socket and then
 * nulls the socket, after which every I/O method returns its failure value at once.
 */
package com.sms.pub;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * 客户端连接类
 *
 */
public class Connector {

	private static Logger log = Logger.getLogger(Connector.class);

	public long activeTime = 0;

	private Socket socket;

	/**
	 * Stays -1 when the one-argument constructor is used, since only the two-argument constructor
	 * sets it.
	 */
	private int iType = -1;

	public DataInputStream in = null;

	public DataOutputStream out = null;

	public String ip = "";

	// 构造函数
	public Connector(Socket s, int it) {
		try {
			// A 10-second read timeout applies only to sockets passed through this constructor; if
			// setting it fails, the connection is still built without it.
			s.setSoTimeout(10000);
		} catch (Exception e) {
		}
		iType = it;
		socket = s;
		init();
	}
	
	// 构造函数
	public Connector(Socket s) {
		socket = s;
		init();
	}
	
	public Socket getSocket(){
		return socket;
	}

	public void setType(int type) {
		iType = type;
	}

	public int getType() {
		return iType;
	}

	/**
	 * 获得IP地址
	 * 
	 * @return
	 */
	public String getIPAddr() {
		return ip;
	}

	/**
	 * 初始化输入输出流
	 * 
	 * @return
	 */
	public boolean init() {
		// The non-null input stream is the marker that streams were already opened, which makes
		// repeated calls cheap.
		if (in != null) {
			return true;
		}

		try {
			in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(socket.getOutputStream());
			InetAddress address = socket.getInetAddress();
			ip = address.getHostAddress();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 输出字节信息
	 * 
	 * @param buffer
	 * @return
	 */
	public boolean write(byte buffer[]) {
		if (socket == null) {
			return false;
		}
		if (out == null) {
			init();
		}
		try {
			synchronized (out) {
				out.write(buffer);
				out.flush();
			}
			return true;
		} catch (Exception e) {
			log.error(e.getMessage());
			System.out.println(Tools.convertToGBK("-[短信接口]socket连接中断，正在主动连接...!"));
			return false;
		}
	}

	/**
	 * 输出字节信息
	 * 
	 * @param buffer
	 * @param iFrom
	 * @param iLen
	 * @return
	 */
	public int write(byte buffer[], int iFrom, int iLen) {
		if (socket == null) {
			return -1;
		}
		try {
			synchronized (out) {
				// Bad arguments return 1, kept apart from -1 for an I/O failure and 0 for success.
				if (buffer == null || iFrom < 0
						|| iFrom + iLen > buffer.length) {
					return 1;
				}

				out.write(buffer, iFrom, iLen);
				out.flush();
			}
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * 返回可以读取的信息的字节数
	 * 
	 * @return
	 */
	public int available() {
		if (socket == null) {
			return -1;
		}

		if (in == null) {
			init();
		}

		int iLen = -1;
		try {
			synchronized (in) {
				iLen = in.available();
			}
		} catch (Exception e) {

		}
		return iLen;
	}

	/**
	 * 读取len字节的数据
	 * 
	 * @param iLen
	 * @return
	 */
	public byte[] read(int iLen) {
		if (socket == null) {
			return null;
		}

		if (iLen < 1) {
			return null;
		}

		byte buffer[] = new byte[iLen];
		int iRead = read(buffer, 0, iLen);

		// A short read yields a trimmed copy: asking for 10 bytes when the stream ends after 4
		// returns a 4-byte array.
		if (iRead < 1) {
			return null;
		} else if (iRead < iLen) {
			byte br[] = new byte[iRead];
			System.arraycopy(buffer, 0, br, 0, iRead);
			return br;
		} else {
			return buffer;
		}
	}

	/**
	 * 读取len字节的数据
	 * 
	 * @param buffer
	 * @param iFrom
	 * @param iLen
	 * @return
	 */
	public int read(byte buffer[], int iFrom, int iLen) {
		if (socket == null) {
			return -1;
		}

		// Invalid arguments return 0 rather than -1, so callers see "nothing read" instead of a
		// connection failure.
		if (buffer == null || iLen < 1 || iFrom < 0
				|| buffer.length < iFrom + iLen) {
			return 0;
		}
		int iGot = 0;
		int iRead = 0;
		try {
			synchronized (in) {
				// Keeps reading until iLen bytes arrive or the stream reports end (-1); a read
				// timeout throws, and the bytes already gathered are reported as -1.
				while (iRead < iLen && iGot >= 0) {
					iGot = in.read(buffer, iFrom + iRead, iLen - iRead);
					if (iGot > 0) {
						iRead += iGot;
					}
				}
				return iRead;
			}
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * 关闭连接
	 */
	public void close() {
		try {
			in.close();
		} catch (Exception e) {
		}
		try {
			out.close();
		} catch (Exception e) {
		}
		try {
			socket.close();
		} catch (Exception e) {
		}

		socket = null;
	}
}
