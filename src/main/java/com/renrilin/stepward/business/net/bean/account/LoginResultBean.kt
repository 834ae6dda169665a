package com.renrilin.stepward.business.net.bean.account

/** 登录结果 */
class LoginResultBean(var token: String? = null)
