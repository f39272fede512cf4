package dev.lang;

/**
 * Bit mask helpers.
 */
public class BitTools {

	/**
	 * @return true when any bit of <code>aBit</code> is set in <code>aValue</code>
	 */
	public static boolean checkBit(int aValue, int aBit) {
		// Any single bit is enough: checkBit(4, 6) is true, and a zero mask always gives false.
		return (aValue & aBit) != 0;
	}
}
