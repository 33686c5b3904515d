/*
 * Maps numeric status codes to messages prefixed with the code, or returns an exception's own
 * message.
 */
package com.nornevo.rentalandused.utils;

import android.content.Context;

public class ErrorUtil {

	public static String getErrorMessage(Context c, int error_value) {
		// Codes with no case, such as 1002, fall through the default branch and return "default".
		String msg = "default";
		switch (error_value) {
			case 0:
				msg="0000 : Something Went Wrong";
				break;
			case 1001:
				msg="1001 : User Exists";
				break;
			case 1003:
				msg="1003 : Invalid Device";
				break;
			case 1004:
				msg="1004 : Invalid OTP";
				break;
			case 1005:
				msg="1005 : Invalid Mobile";
				break;
			case 1006:
				msg="1006 : OTP Sent";
				break;
			default:
				break;
		}
		return msg;
	}

	public static String getErrorMessage(Exception ex) {
		return ex.getMessage();
	}
}
