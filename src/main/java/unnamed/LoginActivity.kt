package unnamed

import android.app.Activity

/** 登录页 */
class LoginActivity : Activity()
