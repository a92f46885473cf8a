package com.quatetix.qingbeisen.ui.pages.login.state

/**验证码登录*/
class CodeLoginState : LoginNormalState()
