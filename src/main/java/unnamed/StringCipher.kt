/*
 * decrypt is an identity function, so keys reach SpHelper exactly as written.
 */
package unnamed

/** 隐藏字符串：原样交回所给的字符串。 */
object StringCipher {
    fun decrypt(s: String) = s
}
