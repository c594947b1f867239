package cn.org.calravex.rongchang.base.utils;

import java.util.List;
import java.util.regex.Pattern;

public class UtilString {

	/**
	 * 判斷是不是一个数字
	 * 
	 * @param source
	 * @return
	 */
	public static boolean isInteger(String source) {
		// Digits and hyphens in any order match, so "-12", "1-2" and "---" count. A decimal point,
		// plus sign or space fails.
		Pattern pattern = Pattern.compile("^[0-9\\-]+$");
		if (source == null || source.length() <= 0 || !pattern.matcher(source).find()) {
			return false;
		}
		return true;
	}

	/**
	 * 数组以分隔符连接
	 */
	public static String join(String[] s, String tag) {
		// Only the last character is trimmed, so a one-character tag is assumed: ["a","b"] with
		// "," gives "a,b", with "; " gives "a; b;". An empty array gives "", and null elements
		// append "null".
		StringBuilder str = new StringBuilder();
		for (String tmp : s)
			str.append(tmp).append(tag);

		if (str.length() > 0)
			str.deleteCharAt(str.length() - 1);

		return str.toString();
	}

	public static String join(List<String> s, String tag) {
		String[] arr = new String[0];

		// A null or empty list joins to "".
		if (s != null && s.size() > 0)
			arr = s.toArray(new String[s.size()]);

		return join(arr, tag);
	}

	/** 判断是否为空，若空返回默认值，否则返回原值 */
	public static String isEmpty(String obj, String defaultReturn) {
		// Only null and "" are replaced; " " is returned as is.
		if (obj == null || obj.equals("")) {
			obj = defaultReturn;
		}
		return obj;
	}

	public static boolean isNotEmpty(Object obj) {
		// Only null and the String "" count as empty. Any other object, even an empty
		// StringBuilder typed as Object, gives true. Arguments typed as CharSequence bind to the
		// CharSequence overload instead.
		if (obj == null || obj.equals("")) {
			return false;
		} else {
			obj.toString().length();
		}
		return true;
	}

	/**
	 * Checks if a CharSequence is empty ("") or null.
	 * 
	 * @param cs
	 *            the CharSequence to check, may be null
	 * @return <code>true</code> if the CharSequence is null or empty
	 */
	public static boolean isEmpty(CharSequence cs) {
		return cs == null || cs.length() == 0;
	}

	public static String isEmpty(CharSequence cs, String defaultReturn) {
		// The cs argument is a CharSequence, so this calls isNotEmpty(CharSequence), not the
		// Object overload.
		return isNotEmpty(cs) ? cs.toString() : defaultReturn;
	}

	/**
	 * Checks if a CharSequence is not empty ("") and not null.
	 * <p/>
	 * <pre>
	 * UtilString.isNotEmpty(null)      = false
	 * UtilString.isNotEmpty("")        = false
	 * UtilString.isNotEmpty(" ")       = true
	 * UtilString.isNotEmpty("bob")     = true
	 * UtilString.isNotEmpty("  bob  ") = true
	 * </pre>
	 * 
	 * @param cs
	 *            the CharSequence to check, may be null
	 * @return <code>true</code> if the CharSequence is not empty and not null
	 */
	public static boolean isNotEmpty(CharSequence cs) {
		return !isEmpty(cs);
	}

	/**
	 * Checks if a CharSequence is empty (""), null or whitespace only.
	 * <p/>
	 * Whitespace is defined by {@link Character#isWhitespace(char)}.
	 * <p/>
	 * <pre>
	 * UtilString.isBlank(null)      = true  
	 * UtilString.isBlank("")        = true  
	 * UtilString.isBlank(" ")       = true  
	 * UtilString.isBlank("bob")     = false 
	 * UtilString.isBlank("  bob  ") = false
	 * </pre>
	 * 
	 * @param cs
	 *            the CharSequence to check, may be null
	 * @return <code>true</code> if the CharSequence is null, empty or
	 *         whitespace only
	 */
	public static boolean isBlank(CharSequence cs) {
		int strLen;
		if (cs == null || (strLen = cs.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if (!Character.isWhitespace(cs.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks if a CharSequence is not empty (""), not null and not whitespace
	 * only.
	 * <p/>
	 * Whitespace is defined by {@link Character#isWhitespace(char)}.
	 * <p/>
	 * <pre>
	 * UtilString.isNotBlank(null)      = false
	 * UtilString.isNotBlank("")        = false
	 * UtilString.isNotBlank(" ")       = false
	 * UtilString.isNotBlank("bob")     = true
	 * UtilString.isNotBlank("  bob  ") = true
	 * </pre>
	 * 
	 * @param cs
	 *            the CharSequence to check, may be null
	 * @return <code>true</code> if the CharSequence is not empty and not null
	 *         and not whitespace
	 */
	public static boolean isNotBlank(CharSequence cs) {
		return !isBlank(cs);
	}

	private UtilString() {
	}

}
