package com.quatetix.qingbeisen.ui.pages.login.state

import com.quatetix.qingbeisen.http.response.LoginRes

/**登录成功*/
class LoginSuccessState(val loginInfo: LoginRes) : LoginState
