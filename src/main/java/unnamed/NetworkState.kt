/*
 * Answers network questions through utilcode's application: the type name from NetworkUtils, a VPN
 * transport on the active network (false when capabilities are null), and telephony roaming.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils

/** 网络状态。 */
object NetworkState {

    /**
     * Looked up again on every access because it is a getter; the !! throws if the service is
     * null.
     */
    private val connectivity get() = Utils.getApp().getSystemService(ConnectivityManager::class.java)!!

    @JvmStatic
    fun getNetworkType(): String = NetworkUtils.getNetworkType().name

    /** 当前网络是否走 VPN */
    fun isVpnConnected() = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
        ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true

    /** 手机网络是否漫游 */
    fun isRoaming() = Utils.getApp().getSystemService(TelephonyManager::class.java)!!.isNetworkRoaming
}
