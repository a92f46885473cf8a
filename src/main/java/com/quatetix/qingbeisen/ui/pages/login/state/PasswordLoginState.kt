package com.quatetix.qingbeisen.ui.pages.login.state

/**密码登录*/
class PasswordLoginState : LoginNormalState()
