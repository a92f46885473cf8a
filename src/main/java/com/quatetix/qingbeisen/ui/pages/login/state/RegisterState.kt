package com.quatetix.qingbeisen.ui.pages.login.state

/**注册接口状态*/
sealed interface RegisterState
