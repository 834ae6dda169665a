/*
 * Gives true only when the proxy for the active network has a non-empty host; a null proxy or host
 * gives false.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager

object ProxyDetector {
    /** 当前网络是否设了代理主机 */
    fun isProxySet(context: Context): Boolean {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        return !connectivity.getProxyForNetwork(connectivity.activeNetwork)?.host.isNullOrEmpty()
    }
}
