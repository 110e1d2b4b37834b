package com.sms.engine;

/*
 * to give the sample of anther class which implements SendRet
 * @desc: in general,the SendRet is implemented in sms api of sms engine.
 */

public class SampleSendRet implements SendRet
{
    /**
     * @desc to give the status of sending sms.
     * @param flag status of sending sms.single sended OK, the flag is 1,else 0.
     * @param sendInfo describle status of sending sms.
     * @param requestID required by user,to ensure whether send the sms successfully.
     * @param smsSerialNum this serial number will be retured when send sms successfully.
     */
    public void Notify(int flag, String sendInfo, String requestID, String smsSerialNum){
        //to implement receive return msg of send message.
        System.out.println("1-"+flag+"  &2-"+sendInfo+"  &3-"+requestID+"  &4-"+smsSerialNum);
    }

    /**
     * @desc to give the status of sending sms
     * @param flag status of sending sms.single sended OK, the flag is 1,else 0.
     * @param sendInfo describle status of sending sms.
     * @param smsSerialNum serial number .this will be return message when return value is 0.
     */
    public void Notify(int flag,String sendInfo,String smsSerialNum)
    {
    	// The three-value form is for results that carry a serial number but no request ID. Its
    	// output layout matches the four-value form.
    	System.out.println("1-"+flag+"  &2-"+sendInfo+"  &3-"+smsSerialNum);
    }

    /**
     * Only prints a greeting and never calls either Notify overload.
     */
    public static void main(String[] args)
    {
        System.out.println("Hello World!");
    }
}
