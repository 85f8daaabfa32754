/*
 * Splits a string into consecutive chunks of a fixed length, where the last chunk may be shorter.
 */
package com.almefen.myuitl;

import java.util.ArrayList;
import java.util.List;

public class SplitStringUtil {
    /**
     * 将一个String拆分为多个 ，每个size个字符
     *
     * @param source 需要截取的字符串
     * @param size   截取字符的个数
     * @return list集合
     */
    public static List<String> getStrList(String source, int size) {
        int num;
        int length = source.length();
        // Ceiling division: length 10 with size 3 gives 10/3+1 = 4 chunks, "abc", "def", "ghi",
        // "j". An empty string gives zero chunks, and size 0 throws ArithmeticException.
        if (length % size == 0) {
            num = (length / size);
        } else {
            num = (length / size + 1);
        }
        return getStrList(source, size, num);
    }

    /**
     * 将一个String拆分为多个 ，每个size个字符
     *
     * @param str     需要截取的字符串
     * @param size    截取字符的个数
     * @param counter 拆分成多少个集合
     * @return list集合
     */
    public static List<String> getStrList(String str, int size, int counter) {
        List<String> strList = new ArrayList<>();
        // If counter exceeds the chunks needed, a chunk starting exactly at the end is "" and any
        // later ones are null.
        for (int index = 0; index < counter; index++) {
            String childStr = substring(str, index * size, (index + 1) * size);
            strList.add(childStr);
        }
        return strList;
    }

    /**
     * 截取字符串，start超出长度时返回null，end超出长度时截取到末尾
     */
    public static String substring(String str, int start, int end) {
        // A start equal to the length passes this check and yields ""; a negative start still
        // throws from String.substring.
        if (start > str.length())
            return null;
        if (end > str.length())
            end = str.length();
        return str.substring(start, end);
    }
}
