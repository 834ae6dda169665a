/*
 * Reads a boolean through SpHelper; an absent or non-boolean value reads false.
 */
package unnamed

/** 远程弹窗开关：应用最后存下的值，未存时为关。 */
object RemoteConfig {
    fun isEnabled() = SpHelper.getBoolean(StringCipher.decrypt(""))
}
