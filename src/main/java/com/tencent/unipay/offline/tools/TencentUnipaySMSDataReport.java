/*
 * Plain holder that TencentUnipayTools.setDataReport fills from the current order. Every string
 * starts empty, so none is null, and amount and money carry the same order money.
 */
package com.tencent.unipay.offline.tools;

/**
 * One SMS pay report; sequenceId identifies it.
 */
public class TencentUnipaySMSDataReport
{
	public String offerId = "";
	public String gamesId = "";
	public String serviceCode = "";
	public String userId = "";
	public String channelId = "";
	public String goodsId = "";
	public String times = "";
	public String devType = "";
	/**
	 * A fresh random UUID per record, which OneRecordAnsObserver matches against the answer's
	 * sequence.
	 */
	public String sequenceId = "";
	public String operator = "";
	public String amount = "";
	public String point = "";
	public String imei = "";
	public String iformat = "";
	public String extra = "";
	public String billingIndex = "";
	public String money = "";
	public int mobileGameBase;
	public int unicomGameBase;
}
