/*
 * Both get and decode are identity functions, so a null argument comes back null.
 */
package unnamed;

/**
 * 隐藏字符串：原样交回所给的字符串。
 */
public final class StringUtils {

    public static String get(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }
}
