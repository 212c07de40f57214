/*
 * Static string helpers: trimming and stripping characters, splitting on a set of separator
 * characters and joining, searching for a line end, case-insensitive comparison, and regex checks
 * for phone numbers, decimals, six-digit codes and account names. No method reads or writes shared
 * state. Null handling differs by method: some return null, empty or false for null, while others
 * need a non-null argument.
 */
package com.peldetec.wl.baby.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Vector;
import java.util.regex.Pattern;

/**
 * 字符串有关的操作接口.
 */

public class StringUtils {

	private static int counter;
	private static final String CRLF = "\r\n";
	/**
	 * Each of these constants holds a backslash and a letter, which replaceAll reads as the regex
	 * escapes for carriage return, line feed and tab; TAB below is a real tab character.
	 */
	private static final String ESCAPED_LF = "\\n";
	private static final String ESCAPED_CR = "\\r";
	private static final String ESCAPED_TAB = "\\t";
	private static final String TAB = "\t";

	private StringUtils() {
	}

	/**
	 * trim操作，同时去掉内嵌的回车、换行和制表符。
	 * 
	 * @param aString
	 *            不是null
	 * 
	 * @return trim过的字串
	 */
	public static String stripLineBreaks(String aString) {
		// Trims outer whitespace first, then removes every CR, LF and tab left inside, so "
		// a<TAB>b " becomes "ab".
		String newStr = aString.trim();

		try {
			newStr = newStr.replaceAll(ESCAPED_CR, "");
			newStr = newStr.replaceAll(ESCAPED_LF, "");
			newStr = newStr.replaceAll(ESCAPED_TAB, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newStr;
	}

	/**
	 * 判断一个字串是否为null或只含空白.
	 * 
	 * @return true，如果字串为null或trim后为空串("")
	 */
	public static boolean isBlank(String aString) {
		return ((aString == null) || (aString.trim().length() == 0));
	}

	/**
	 * 根据一个分隔符分割字符串
	 * 
	 * @param sourceString
	 *            要分割的字符串
	 * @param separator
	 *            分割符
	 * 
	 * @return 分割的字符串数组
	 */
	public static String[] split(String sourceString, String separator) {
		// Records the index of every character that appears anywhere in separator, so separator
		// acts as a set of single characters rather than a substring.
		Vector pos = new Vector(10);

		int i;
		int length = sourceString.length();

		for (i = 0; i < length; i++) {
			if (separator.indexOf(sourceString.charAt(i)) != -1) {
				pos.addElement(new Integer(i));
			}
		}

		int size = pos.size();
		// n separator hits give n+1 pieces, and adjacent or trailing separators yield empty
		// strings; for example "a,b," gives positions 1 and 3 and the pieces "a", "b", "".
		String[] strs = new String[size + 1]; // 存放分割后的子字符串，比分隔符多1

		if (size == 0) { // 如果没找到分隔符，返回原字符串
			strs[0] = sourceString;
		} else {
			strs[0] = sourceString.substring(0, ((Integer) pos.elementAt(0))
					.intValue());

			for (i = 1; i < size; i++) {
				strs[i] = sourceString.substring(((Integer) pos
						.elementAt(i - 1)).intValue() + 1, ((Integer) pos
						.elementAt(i)).intValue());
			}

			// substring最后一个分隔符后的字符串
			int lastSeparatorIndex = ((Integer) pos.elementAt(i - 1))
					.intValue() + 1;

			if (lastSeparatorIndex < sourceString.length()) {
				strs[i] = sourceString.substring(lastSeparatorIndex);
			} else {
				strs[i] = "";
			}
		}

		return strs;
	}

	/**
	 * 合并字符数组.
	 * 
	 * @param ary
	 *            源数据，结果是有顺序的
	 * @param sep
	 *            分隔符
	 * 
	 * @return 合并后的字符串
	 */
	public static String join(String[] ary, String sep) {
		// Seeds the buffer with the first element, so ary must hold at least one element; each
		// later element is preceded by sep, e.g. {"a","b"} with "-" gives "a-b".
		StringBuffer ret = new StringBuffer(ary[0]);

		int len = ary.length;

		for (int i = 1; i < len; i++) {
			ret.append(sep).append(ary[i]);
		}

		return ret.toString();
	}

	public static String[] toArray(Vector<String> vet) {
		String[] arrays = null;
		// A null vector maps to null rather than to an empty array; otherwise the elements are
		// copied in order.
		if (vet == null) {
			arrays = null;
		} else {
			arrays = new String[vet.size()];
			for (int i = 0; i < vet.size(); i++) {
				arrays[i] = vet.elementAt(i);
			}
		}
		return arrays;
	}

	/**
	 * 确定单行或多行字符串的边界
	 * 
	 * @param aDataStr
	 *            尚未解析的字符串
	 * 
	 * @return 结束符之后的位置 -1表示未找到
	 */
	public static int indexOfLineEnd(String aDataStr) {
		// Returns the position just after the first "\n", or -1 when there is none; for example
		// "ab\ncd" finds index 2 and returns 3.
		int boundary_index = 0;

		do {
			boundary_index = aDataStr.indexOf("\n", boundary_index);

			if (boundary_index == -1) {
				break;
			}

			// ptr is at least at position 0, so the charAt method will
			// succeed without error.
			if (aDataStr.charAt(boundary_index) == '\r') {
				while (aDataStr.charAt(++boundary_index) == '\r') {
					;
				}
			}

			if (aDataStr.charAt(boundary_index) != '\n') {
				continue;
			}

			++boundary_index;

			break;
		} while (true);

		return boundary_index;
	}

	/**
	 * 去掉字符串中的空格.
	 * 
	 * @param val
	 *            原字符串
	 * 
	 * @return 无空格字符串
	 */
	public static String removeSpaces(String val) {
		if (val == null) {
			return null;
		}

		StringBuffer sb = new StringBuffer();
		sb.append(val);

		// Walks backwards so that deleting a character never shifts the positions still to be
		// visited.
		for (int i = sb.length() - 1; i >= 0; --i) {
			if (' ' == sb.charAt(i)) {
				sb.deleteCharAt(i);
			}
		}

		return sb.toString();
	}

	/**
	 * 去掉字符串中的反斜杠.
	 * 
	 * @param val
	 *            原字符串
	 * 
	 * @return 去掉反斜杠的字符串
	 */
	public static String removeBackslashes(String val) {
		if (val == null) {
			return null;
		}

		StringBuffer sb = new StringBuffer();
		sb.append(val);

		// Uses the same backward walk as removeSpaces, dropping every backslash.
		for (int i = (sb.length() - 1); i >= 0; --i) {
			if ('\\' == sb.charAt(i)) {
				sb.deleteCharAt(i);
			}
		}

		return sb.toString();
	}

	/**
	 * 按逗号分行：每段保留其后的逗号并以\r\n结尾，除首行外每行以\t开头.
	 * 
	 * @param actions_list
	 *            以逗号分隔的字符串
	 */
	public static String formatLines(String actions_list) {
		// For "a,b" the pieces are "a" and "b", giving "a," plus CRLF, then a tab, "b" and CRLF.
		String actions_list_buf[] = split(actions_list, ",");
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < actions_list_buf.length; i++) {
			String tmp = actions_list_buf[i]
					+ ((i == actions_list_buf.length - 1) ? "" : ",");
			result.append((i == 0) ? tmp + CRLF : TAB + tmp + CRLF);
		}
		return result.toString();
	}

	/**
	 * 忽略大小写的比较
	 */
	public static boolean equalsIgnoreCase(String aString, String bString) {
		// Two nulls count as equal and a single null never matches; otherwise both sides are
		// lower-cased before being compared.
		return (((aString == null) && (bString == null)) || ((aString != null)
				&& (bString != null) && aString.toLowerCase().equals(
				bString.toLowerCase())));
	}

	public static boolean isTrue(String str) {
		// Only "true" in any letter case yields true; null and the empty string yield false.
		return (str == null || str.equals("")) ? false : equalsIgnoreCase(str,
				"true");
	}

	/**
	 * Strips runs of ch from both ends; str must be non-empty because charAt(0) is read first. For
	 * "xxabx" with 'x', bpos moves to 2 and epos to 3, returning "ab"; a string made only of ch
	 * returns "".
	 */
	public static String trimChar(String str, char ch) {
		int tlen = 0;
		int bpos = 0;
		int epos = 0;
		tlen = str.length() - 1;
		bpos = 0;
		epos = tlen;
		while (str.charAt(bpos) == ch) {
			bpos++;
			if (bpos > epos) {
				return "";
			}
		}
		while (str.charAt(epos) == ch) {
			epos--;
			if (epos < bpos) {
				return "";
			}
		}
		// epos is inclusive up to this point, while substring needs an exclusive end.
		epos = epos + 1;
		return str.substring(bpos, epos);
	}

	/**
	 * 判断字符串是否为空（null或只含空白）
	 *
	 * @return <code>true</code>: 空或为null,<code>false</code>: 不为空
	 */
	public static boolean isEmptyOrBlank(String str) {
		return str == null || str.trim().equals("");
	}

	public static boolean isAsciiOld(String s) {
		// Null counts as ASCII; otherwise the result is true only when every char is at most 127.
		if (s == null) {
			return true;
		}
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0 || c > 127) {
				return false;
			}
		}
		return true;
	}

	public static boolean isWhitespace(String s) {
		// Null and empty count as whitespace; only space, tab, CR and LF are accepted, so other
		// Unicode spaces return false.
		if (s == null || "".equals(s)) {
			return true;
		}
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	/**
	 * remove single quotes from a string
	 */
	public static String removeQuotes(String sql) {
		StringBuilder builder = new StringBuilder();
		// Drops every single quote, not just those at the ends; sql must be non-null.
		for (char ch : sql.toCharArray()) {
			if (ch != '\'') {
				builder.append(ch);
			}
		}
		return builder.toString();
	}

	/**
	 * 返回最后两位数字串，并转换为数字
	 * 
	 * @param dn
	 *            字符串
	 */
	public static int parseLastTwoDigits(String dn) {
		// Needs at least two characters, and both must form an integer: "ab07" gives "07" and
		// returns 7, while "ab7x" throws NumberFormatException.
		String str = dn.substring(dn.length() - 2);
		return Integer.parseInt(str);
	}

	/**
	 * 判断是否是有效的手机号 有效手机号共11位数字，以1开头，第二位是{3,5,8}
	 */
	public static boolean isPhoneNumber(String phoneNum) {
		// matches requires the whole string to fit: a 1, then 3, 5 or 8, then nine digits, 11
		// characters in all.
		return TextUtils.isEmpty(phoneNum) ? false : phoneNum
				.matches("[1][358]\\d{9}");
	}

	/**
	 * 判断是否是有效的小数
	 */
	public static boolean isDecimal(String decimal) {
		if (decimal == null) {
			return false;
		}
		// At least one digit, an optional dot, then up to four digits: "12.5" and "12." pass,
		// while ".5" and "1.23456" fail.
		Pattern pattern = Pattern.compile("^[0-9]+\\.{0,1}[0-9]{0,4}$");
		return pattern.matcher(decimal).matches();
	}

	/**
	 * 判断是否是有效的验证码（6位数字）
	 */
	public static boolean isAuthCode(String approvalNumber) {
		if (TextUtils.isEmpty(approvalNumber)) {
			return false;
		}
		Log.e("isAuthCode", approvalNumber + "------"
				+ approvalNumber.matches("\\d{6}"));
		// Requires exactly six digits; the log line above evaluates the same match a first time.
		return approvalNumber.matches("\\d{6}");
	}

	/**
	 * 判断是否是有效的账号 有效账号以英文字母开头，结尾是5位英文字母或数字
	 */
	public static boolean isValidAccount(String account) {
		// One or more letters followed by exactly five letters or digits, so the shortest valid
		// account has six characters, e.g. "a12345".
		return TextUtils.isEmpty(account) ? false : account
				.matches("[A-Za-z]+[A-Za-z0-9]{5}");
	}

	/**
	 * 去除字符串结尾的‘市’
	 */
	public static String removeCitySuffix(String address) {
		if (address.contains("市")) {
			// Removes only one trailing 市; a 市 elsewhere in the string is kept.
			if (address.charAt(address.length() - 1) == '市') {
				address = address.substring(0, address.length() - 1);
			}
		}
		return address;
	}

	public static String nullToEmptyString(String str) {

		// Behaves the same as nullToEmpty.
		return str == null ? "" : str;
	}

}
