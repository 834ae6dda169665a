/*
 * One eagerly created instance, reached through getInstance; accountId is read-only.
 */
package unnamed

/** 账号。登录不在本代码内，未登录时账号 id 为空串。 */
class AccountManager private constructor() {

    val accountId = ""

    companion object {
        private val instance = AccountManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
