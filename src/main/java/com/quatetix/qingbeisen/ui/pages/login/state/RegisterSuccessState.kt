package com.quatetix.qingbeisen.ui.pages.login.state

/**注册成功*/
class RegisterSuccessState : RegisterState
