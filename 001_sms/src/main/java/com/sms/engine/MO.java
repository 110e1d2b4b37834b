package com.sms.engine;

/**
 * the interface from sms engine to deal with upstream sms.
 */
public interface MO
{
    /**
     * @desc: notify the upstream message.
     * @param Phone: phone num.
     * @param srvCode: code of service.
     * @param timeMes: arrive time of the message.
     * @param message: message
     */
    public void Notify(String Phone,String srvCode,String timeMes,String message,String lengthOfCode);
}
