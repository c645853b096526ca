/*
 * Mutable holder filled by PayBaseData_v2.getPayBaseData; an unmatched id leaves every field null.
 */
package com.garlatec.util;

public class PayData {
	public String subject;
	public String money;
	public String payCodeCmcc;
	public String payCodeTel;
	public String payCodeUnicom;
}
