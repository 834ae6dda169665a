/*
 * parseInt trims first, so " 12 " gives 12, while null or "1.5" give 0.
 */
package unnamed

object TimeUtils {
    /** 字符串里的数字，没有时为 0 */
    fun parseInt(s: String?) = s?.trim()?.toIntOrNull() ?: 0
}
