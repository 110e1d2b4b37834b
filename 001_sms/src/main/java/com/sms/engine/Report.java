package com.sms.engine;

/**
 * the interface from sms engine to deal with state report info
 * @desc this is interface to output info to sms server,in general,the implements of it is in the sms server.
 */
public interface Report
{
    /**
     * to give the status of sending sms.
     * @desc output info format is \ 'notify''1-?&2-?&3-?'
     * @param flag status of sending sms. when the message will be sent oversea,the flag is 1,else 0. when error happened,the vlaue of flag will be -1.
     * @param statedesc describe status of state report. the example of it is here:"phone//31-31*20060421181913*20060421181916&phone//31-31-20060421181913-20060421181916".
     * @param reqid required by customer.
     */
    void Notify(int flag,String statedesc,String reqid);
}
