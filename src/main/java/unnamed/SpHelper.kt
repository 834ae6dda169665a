/*
 * Keeps typed values in the private SharedPreferences file "app" of utilcode's application. sp is
 * fetched on each call, and writes go through apply.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * 应用的偏好设置（SharedPreferences）。
 * 键下存的是别的类型时，读出的是这次读取的默认值。
 */
object SpHelper {

    private val sp get() = Utils.getApp().getSharedPreferences("app", Context.MODE_PRIVATE)

    /**
     * Reads the whole map and does a safe cast, so a value stored as another boxed type falls back
     * to the default. For example, putLong(k, 5L) followed by getInt(k) gives 0.
     */
    private inline fun <reified T> read(key: String, default: T): T = sp.all[key] as? T ?: default

    fun getString(key: String) = read(key, "")

    fun putString(key: String, value: String) = sp.edit().putString(key, value).apply()

    fun getBoolean(key: String) = read(key, false)

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun getInt(key: String, default: Int = 0) = read(key, default)

    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun getLong(key: String, default: Long = 0L) = read(key, default)

    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()
}
