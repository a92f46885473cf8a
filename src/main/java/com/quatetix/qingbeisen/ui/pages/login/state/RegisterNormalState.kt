package com.quatetix.qingbeisen.ui.pages.login.state

/**注册初始状态*/
class RegisterNormalState : RegisterState
