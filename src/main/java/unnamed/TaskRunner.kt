/*
 * enqueue resolves the callback's type argument, GETs the URL on utilcode's IO pool, and reports
 * the parsed result or any throwable through the callback.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blizzard.tool.network.response.IResponse
import com.google.gson.JsonParseException
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.net.HttpURLConnection
import java.net.URL

/**
 * 后端请求：在后台线程 GET，用 Gson 按回调的类型参数读 JSON 正文，在主线程回调。
 */
class TaskRunner private constructor(private val url: String) {

    fun <T> enqueue(callback: IResponse<T>) {
        // The callback must be a class that directly implements a parameterised IResponse, as an
        // anonymous object does. Otherwise this line throws before any request starts.
        val type = (callback.javaClass.genericInterfaces[0] as ParameterizedType).actualTypeArguments[0]
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<T>() {
            override fun doInBackground(): T {
                val connection = URL(url).openConnection() as HttpURLConnection
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw IOException("HTTP ${connection.responseCode}")
                }
                val body = connection.inputStream.reader().use { it.readText() }
                // Gson yields null for an empty body, and that is turned into a failure here.
                return GsonUtils.fromJson<T>(body, type) ?: throw JsonParseException("empty body")
            }

            override fun onSuccess(result: T) = callback.onSuccess(result)

            // Every failure reports code "-1", whatever its cause, with the throwable's toString
            // as the message.
            override fun onFail(t: Throwable) = callback.onFailure("-1", t.toString())
        })
    }

    companion object {
        fun obtain(request: String) = TaskRunner(request)
    }
}
