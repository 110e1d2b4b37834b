/*
 * Prints a fixed Chinese string after three charset round trips between ISO-8859-1 and GBK, each
 * between star separator lines.
 */
import java.io.IOException;

public class TestThread extends Thread{
	public static void main(String[] args) throws IOException {
		String aa = "你好么？先生？？？？";
		
		System.out.println("**************************");
		// ISO-8859-1 cannot encode these characters, so getBytes substitutes a replacement byte
		// for each.
		System.out.println(new String(aa.getBytes("ISO-8859-1"), "GBK"));
		System.out.println("**************************");
		System.out.println(new String(aa.getBytes("ISO-8859-1")));
		
		System.out.println("**************************");
		System.out.println(new String(aa.getBytes("GBK"),"ISO-8859-1"));
		
	}
}
