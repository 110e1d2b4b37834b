/*
 * Builds a test spreadsheet, test.xls, from settings in the telephone_config resource bundle.
 * readConfig fills the static count and message fields that makeFile reads, so it must succeed
 * first. makeFile writes a header row and then one row per number, holding the index, an
 * 11-character number made of a fixed prefix plus the zero-padded index, and a message cell
 * combining both with the configured text.
 */
package com.sms.test;

import com.sms.pub.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ResourceBundle;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class MakeExcelFile {
	// 生成的手机号码数量
	private static int telephoneNum = 0;
	
	// 发送的短信内容
	private static String telephoneContent = "";
	
	public static void main(String args[]) throws Exception {
		// 读配置文件,得到参数
		try {
			// On a config failure no file is written; readConfig has already printed the error.
			if(readConfig() == 0){	//读配置文件成功
				makeFile(telephoneNum);
				System.out.println("Excel文件生成成功!");
			}
		} catch (Exception e) {
			System.out.println("Excel文件生成时出错!");
			e.printStackTrace();
		}
	}
	
	/**
	 * 读配置文件,得到参数信息
	 * @return	-1：有错；0：无错
	 */
	private static int readConfig() {
		try {

			// 获得配置对象
			ResourceBundle rb = ResourceBundle.getBundle("telephone_config");
			
			// 生成的手机号码数量
			telephoneNum = Integer.parseInt(rb.getString("TelephoneNum"));
			
			// 发送短信内容
			telephoneContent = rb.getString("TelephoneContent");
			
			// Returning 0 signals that both fields were set; a missing key or a non-numeric count
			// goes to the -1 path.
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(Tools.convertToGBK("-[生成手机号码时]读配置文件数据错误！")); 
			return -1;
		}		
	}
	
	private static void makeFile(int telephoneNum) throws Exception {
		StringBuffer t2 = new StringBuffer("");
		HSSFWorkbook workbook = new HSSFWorkbook();
	    HSSFSheet sheet = workbook.createSheet();
	    // UTF-16 encoding is requested so the Chinese sheet name and header text are stored
	    // intact.
	    workbook.setSheetName(0, "手机号码工作表", HSSFWorkbook.ENCODING_UTF_16);
	    HSSFRow row = sheet.createRow(0);
	    
	    //创建表头单元格并设置值
	    HSSFCell cell = row.createCell((short) 0);
	    cell.setCellType(HSSFCell.CELL_TYPE_STRING);
	    cell.setEncoding(HSSFCell.ENCODING_UTF_16);
	    cell.setCellValue("id");
	    
	    cell = row.createCell((short) 1);
	    cell.setCellType(HSSFCell.CELL_TYPE_STRING);
	    cell.setEncoding(HSSFCell.ENCODING_UTF_16);
	    cell.setCellValue("手机号码");
	    
	    cell = row.createCell((short) 2);
	    cell.setCellType(HSSFCell.CELL_TYPE_STRING);
	    cell.setEncoding(HSSFCell.ENCODING_UTF_16);
	    cell.setCellValue("短信内容");
		
		// Data rows run from 1 to telephoneNum because row 0 holds the header; a count of zero or
		// less leaves only the header.
		for(int i=1;i<=telephoneNum;i++) {
    		// A new buffer is needed on each pass because getResult appends into the buffer it
    		// receives.
    		t2 = new StringBuffer("1376");
    		StringBuffer tel = getResult(i,t2);
    		row = sheet.createRow(i);
    		for(int j=0;j<3;j++) {
    			cell = row.createCell((short) j);
    		    cell.setCellType(HSSFCell.CELL_TYPE_STRING);
    		    cell.setEncoding(HSSFCell.ENCODING_UTF_16);
    		    if(j==0) {
    		    	cell.setCellValue(""+i);
    		    }
    		    if(j==1) {
    		    	cell.setCellValue(tel.toString());
    		    }
    		    if(j==2) {
    		    	cell.setCellValue("对第"+i+"位用户,手机号为:"+tel+",发送的短信内容为:"+telephoneContent);
    		    }
    		}
		}
		// Written to the working directory, replacing any existing test.xls.
		File outputFile = new File("test.xls");
		try (FileOutputStream fOut = new FileOutputStream(outputFile)) {
			workbook.write(fOut);
			fOut.flush();
		}
		System.out.println();
	}
	
	public static StringBuffer getResult(int num,StringBuffer t2){
		// 补足7位数据
		String strTmp = String.valueOf(num);
		// Pads the index to 7 digits, so 42 becomes "0000042" and the number becomes
		// "13760000042"; indexes longer than 7 digits are appended unpadded.
		for (int i = 0; i < (7 - strTmp.length()); i++) {
			t2.append("0");
		}
		t2.append(strTmp);
		return t2;
	}
}
