package com.sms.engine;

import com.sms.api.IGSTReport;

/*
 * to give the sample of anther class which implements IGSTReport
 * of course it should be in another project
 */
public class SampleReport implements IGSTReport
{
    /**
     * to give the status of sending sms.
     * @desc output info format is \ 'notify''1-?&2-?&3-?'
     * @param flag status of sending sms. when the message will be sent oversea,the flag is 1,else 0. when error happened,the value of flag will be -1.
     * @param statedesc describe status of state report. the example of it is here:"phone//31-31*20060421181913*20060421181916&phone//31-31-20060421181913-20060421181916".
     * @param reqid required by customer.
     */
    public void Notify(int flag,String statedesc,String reqid)
    {
        // Prints the three values in the "1-?&2-?&3-?" layout the interface describes, with two
        // spaces before each ampersand.
        System.out.println("1-"+flag+"  &2-"+statedesc+"  &3-"+reqid);
    }


    /**
     * Only prints a greeting; it never calls Notify.
     */
    public static void main(String[] args)
    {
        System.out.println("Hello World!");
    }
}
