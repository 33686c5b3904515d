/*
 * Holds an item's value and count, shown as "Value [Count]", such as "Used [3]".
 */
package com.nornevo.rentalandused.utils;

public class KeyFilterResult {

	public Integer ItemIndex;
	public String Value;
	public String Count;
	
	@Override
	public String toString() {
		return String.format("%s [%s]", Value, Count);
	}
}
