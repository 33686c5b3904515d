/*
 * Shared string labels for the two filter types, Rental and Used.
 */
package com.nornevo.rentalandused.utils;

public interface CommonConstants {

	public static String FilterType_Rental = "Rental";
	public static String FilterType_Used = "Used";

}
