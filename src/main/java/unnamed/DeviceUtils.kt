/*
 * Returns Settings.Secure ANDROID_ID, turning a null result into an empty string.
 */
package unnamed

import android.app.Application
import android.provider.Settings

object DeviceUtils {
    /** Android id，没有时为空串 */
    @JvmStatic
    fun getDeviceId(app: Application): String =
        Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
}
