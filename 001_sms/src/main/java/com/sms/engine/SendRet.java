package com.sms.engine;

/**
 * the interface to give the status of sms sent by the sms engine
 * @desc this is interface to output info to sms server,in general,the implements of it is in the sms server.
 */
public interface SendRet
{
    /**
     * @desc to give the status of sending sms.
     * @param flag status of sending sms.single sended OK, the flag is 1,else 0.
     * @param sendInfo describle status of sending sms.
     * @param requestID required by user,to ensure whether send the sms successfully.
     * @param smsSerialNum this serial number will be retured when send sms successfully.
     */
    void Notify(int flag,String sendInfo,String requestID,String smsSerialNum);

    /**
     * @desc to give the status of sending sms.
     * @param flag status of sending sms.single sended OK, the flag is 1,else 0.
     * @param sendInfo describle status of sending sms.
     * @param smsSerialNum serial number .this will be return message when return value is 0.
     */
    void Notify(int flag,String sendInfo,String smsSerialNum);
}
