/*
 * Generates telphone.txt with comma-separated phone numbers, then reads it back and prints how
 * many there are. test loads the count from the telephone_config bundle and builds each number
 * from a fixed prefix plus the zero-padded index, writing to the file in batches of 100. test2
 * reads the whole file and splits it on commas. main runs them in that order, so the read sees the
 * file just written.
 */
package com.sms.test;

import com.sms.pub.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ResourceBundle;

/**
 * 生成11位的手机号码
 *
 */
public class MakeTxtFile {
	
	// 生成的手机号码数量
	private static int telephoneNum = 0;
	
	// 发送的短信内容
	private static String telephoneContent = "";
	
	public static void test(){
		try{
			File f = new File("telphone.txt");
			System.out.println(f.exists());
			if (MakeTxtFile.readConfig() == 0) { // 读配置文件成功
				// 号码txt文件不存在就创建文件
				if (!f.exists()){
					f.createNewFile();
				} else { // 文件存在就删除
					f.delete();
				}
				try (FileOutputStream out = new FileOutputStream(f)) {
					StringBuffer result = new StringBuffer("");
					int count = 0;
					// Indexes start at 0, so the first number generated ends in 0.
					for(int i=0;i<telephoneNum;i++) {
		    			StringBuffer t2 = new StringBuffer("1311977");
		    			StringBuffer tmp = MakeTxtFile.getResult(i,t2);
		    			result.append(tmp).append(",");
		    			count++;
		    			// Every 100 entries the batch is written and the buffer reset; the
		    			// remainder is written after the loop.
		    			if(count%100 == 0){
		    				out.write(result.toString().getBytes());
		    				out.flush();
		    				result = new StringBuffer("");
		    				count = 0;
		    			}
					}
					out.write(result.toString().getBytes());
					out.flush();
				}
				System.out.println("成功生成Txt文件!");
			} else {
				System.out.println("读取配置文件错误!");
			}
		}catch(Exception e){
			System.out.println("生成Txt文件时失败!");
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args){
		test();
		System.out.println(1);
		test2();
	}
	
	public static String[] test2(){
		File f = new File("telphone.txt");
		try(FileInputStream in = new FileInputStream(f)){
			// The available byte count is used as the file size, and one read fills the buffer.
			int len = in.available();
			byte[] b = new byte[len];
			// An empty file makes read return -1, so the String constructor throws and the catch
			// prints the trace.
			int rel = in.read(b);
			String str = new String(b,0,rel);
			// Every entry ends with a comma, but split drops trailing empty strings, so "a,b,"
			// gives 2 and the count matches the number written.
			String[] tmp = str.split(",");
			System.out.println("长度为:"+tmp.length);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public static StringBuffer getResult(int num,StringBuffer t2){
		// 补零至11位号码
		String strTmp = String.valueOf(num);
		System.out.println(t2+" : "+t2.length());
		System.out.println(strTmp+" : "+strTmp.length());
		// With the 7-character prefix, index 5 gets 11 - 7 - 1 = 3 zeros, giving "13119770005"; an
		// index of 5 or more digits makes this negative, so no padding is added and the result is
		// longer than 11.
		int length = 11 - t2.length() - strTmp.length();
		for (int i = 0; i < length; i++) {
			t2.append("0");
		}
		t2.append(strTmp);
		return t2;
	}
	
	/**
	 * 读配置文件,得到参数信息
	 * @return	-1：有错；0：无错
	 */
	private static int readConfig() {
		try {
			System.out.println("2222222");
			// 获得配置对象
			ResourceBundle rb = ResourceBundle.getBundle("telephone_config");
			
			System.out.println("33333333");
			// 生成的手机号码数量
			telephoneNum = Integer.parseInt(rb.getString("TelephoneNum"));
			
			// 发送短信内容
			telephoneContent = rb.getString("TelephoneContent");
			
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(Tools.convertToGBK("-[生成手机号码时]读配置文件数据错误！")); 
			return -1;
		}		
	}
}
