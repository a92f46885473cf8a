package com.quatetix.qingbeisen.ui.pages.login.state

/**登录抽象父类*/
abstract class LoginNormalState : LoginState
