package dev.util;

/**
 * String helpers.
 */
public class StringUtils {

	/**
	 * Null-safe equality.
	 */
	public static boolean equals(String aValue1, String aValue2) {
		return aValue1 == null ? aValue2 == null : aValue1.equals(aValue2);
	}

	/**
	 * @return true when the value is null or blank
	 */
	public static boolean noValue(String aValue) {
		// Whitespace-only counts as no value, so "  " gives true.
		return aValue == null || aValue.trim().length() == 0;
	}
}
