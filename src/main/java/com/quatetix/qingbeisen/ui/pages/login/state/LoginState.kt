package com.quatetix.qingbeisen.ui.pages.login.state

/**登录页面接口状态*/
sealed interface LoginState
