/*
 * Decodes a raw message buffer into its typed CParam subclass. get reads byte 0 as the command
 * type and uses isRequest to tell requests (below 128) from replies. For a reply it subtracts 128
 * to recover the request code, then compares against each of sixteen request classes' CMD values
 * to pick the Req or Ret constructor. Constructor exceptions are printed and swallowed, so a null,
 * short, unknown or malformed buffer all yield null.
 */
package com.sms.cpa;

import com.sms.pub.Tools;

public class CTools {
	public static CParam get(byte[] b){
		if(b==null) return null;
		// Buffers shorter than CParam.HEAD_LEN are rejected before any constructor sees them.
		if(b.length<CParam.HEAD_LEN) return null;
		
		// Only byte 0 decides the class. Example: a type of 130 gives isRequest(130) false, and
		// 130 - 128 = 2 equals CLogoutReq.CMD, so CLogoutRet is built.
		int iType=Tools.b2i(b, 0, 1);
		boolean bRes=!isRequest(iType);
		// Subtracting 128 maps each reply onto its request code, so every branch below compares
		// only against the Req class's CMD.
		if(bRes)
			iType-=128;
		
		// Stays null when no branch matches or when the chosen constructor throws before
		// assigning.
		CParam c=null;
		
		try{
			if(iType==CLoginReq.CMD){
				if(bRes)
					c=new CLoginRet(b); 
				else
					c=new CLoginReq(b);
			}
			else
			if(iType==CLogoutReq.CMD){
				// Each Ret constructor re-checks its own CMD against the full byte. If the reply
				// code is not the request code plus 128, that check throws and get returns null.
				if(bRes)
					c=new CLogoutRet(b); 
				else
					c=new CLogoutReq(b);
			}
			else
			if(iType==CLinkReq.CMD){
				if(bRes)
					c=new CLinkRet(b);
				else
					c=new CLinkReq(b);
			}
			else
			if(iType==CSendReq.CMD){
				if(bRes)
					c=new CSendRet(b);
				else
					c=new CSendReq(b);
			}
			else
			if(iType==CSendClusterReq.CMD){
				if(bRes)
					c=new CSendClusterRet(b);
				else
					c=new CSendClusterReq(b);
			}
			else
			if(iType==CSendPromptReq.CMD){
				if(bRes)
					c=new CSendPromptRet(b);
				else
					c=new CSendPromptReq(b);
			}
			else
			if(iType==CTimerSendReq.CMD){
				if(bRes)
					c=new CTimerSendRet(b);
				else
					c=new CTimerSendReq(b);
			}
			else
			if(iType==CCancelSendReq.CMD){
				if(bRes)
					c=new CCancelSendRet(b);
				else
					c=new CCancelSendReq(b);
			}
			else
			if(iType==CReportReq.CMD){
				if(bRes)
					c=new CReportRet(b);
				else
					c=new CReportReq(b);
			}
			else
			if(iType==CMoReq.CMD){
				if(bRes)
					c=new CMoRet(b);
				else
					c=new CMoReq(b);
			}
			else
			if(iType==CFeeReq.CMD){
				if(bRes)
					c=new CFeeRet(b);
				else
					c=new CFeeReq(b);
			}
			else
			if(iType==CAgentReq.CMD){
				if(bRes)
					c=new CAgentRet(b);
				else
					c=new CAgentReq(b);
			}
			else
			if(iType==CPasswdReq.CMD){
				if(bRes)
					c=new CPasswdRet(b);
				else
					c=new CPasswdReq(b);
			}
			else
			if(iType == TForceLogoutReq.CMD){
				// The T-prefixed types use the same 128 offset as the C-prefixed ones.
				if(bRes)
					c=new TForceLogoutRet(b);
				else
					c=new TForceLogoutReq(b);
			}
			else
			if(iType == TQueryClientReq.CMD){
				if(bRes)
					c=new TQueryClientRet(b);
				else
					c=new TQueryClientReq(b);
			}
			else
			if(iType == TUpdateConfigReq.CMD){
				if(bRes)
					c=new TUpdateConfigRet(b);
				else
					c=new TUpdateConfigReq(b);
			}
		}
        catch(Exception e){
			// Exceptions are only printed, so a parse failure in any constructor reaches the
			// caller as a null result.
			e.printStackTrace();
		}

		return c;
	}
	
	/**
	 * Types 0 to 127 are requests and 128 and above are replies. The value must be passed
	 * unsigned, because a negative int would count as a request.
	 */
	public static boolean isRequest(int iType){
		boolean bReq=true;
		if(iType>=128) bReq=false;
		
		return bReq;
	}
}
