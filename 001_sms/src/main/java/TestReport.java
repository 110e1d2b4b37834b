/*
 * Logs in, sets and reads a sequence value, sends one SMS, then pops results from the factory's
 * static queue until a send result arrives. Uplink and status-report entries met on the way are
 * unpacked into locals and dropped.
 */
import com.sms.cpa.CMoReq;
import com.sms.cpa.CReportReq;
import com.sms.cpa.CSendRet;
import com.sms.impl.GSTEngineFactory;
import com.sms.impl.Queue;

public class TestReport {
	
	public static void main(String[] args) {
		
		GSTEngineFactory fac = GSTEngineFactory.getInstance("sj", "12345");
		
		
		fac.setSequenceSMS(8080);
		
		
		// The returned sequence value is not kept.
		fac.getSequenceSMS();
		
		
		fac.sendSigleSMS("13800000000333333", "13800000000", "哈哈,你好?");
		
		CMoReq mo = null;
		CReportReq report =  null;
		CSendRet send = null;
		Queue queue = GSTEngineFactory.getQueue();
		Object obj = null;
		String tmpReqid,tmpAgent,tmpMsg,tmpMoid,tmpTimeSend;
		String tmpTimeLand,tmpFrom,tmpTarget,tmpService,tmpMessage;
		String sPhone;
		Integer sSerialNo;
		// 依次处理队列中的结果，直到取到本条短信的发送结果
		while(send == null){
			obj = queue.pop();
		
			if(obj instanceof CSendRet){
				send = (CSendRet)obj;
				
				tmpReqid = send.sReqID;
				tmpAgent = send.sAgent;
				String tmpStatu = String.valueOf(send.bStatus);
				tmpMsg = send.sMsg;
				// parseInt throws NumberFormatException if the serial number is not a decimal
				// integer.
				sSerialNo = Integer.parseInt(send.sSerialNo);
			}else if(obj instanceof CMoReq){
				mo = (CMoReq)obj;
				
				tmpAgent = mo.sAgent;
				tmpMoid=mo.sMoid;
				tmpTimeSend=mo.sTimeSend;
				tmpTimeLand=mo.sTimeLand;
				tmpFrom=mo.sFrom;
				tmpTarget=mo.sTarget;
				tmpService=mo.sService;
				tmpMessage=mo.bMessage.toString();
			}else if(obj instanceof CReportReq){
				report = (CReportReq)obj;
				
				tmpReqid = report.sReqID;
				tmpAgent = report.sAgent;
				String tmpBSt = String.valueOf(report.bStatus);
				tmpMsg = report.sMsg;
				sPhone = report.sPhone;
			}
		}
	}
}
