/*
 * Base login request with fixed device and version defaults, open to subclasses.
 */
package com.quatetix.qingbeisen.http.request

open class LoginReq:BaseReq() {
    var systemVersion = "1.0"

    var version = "1.0"

    var model = "1.0"

    var brand = "Android"

    var systemSource = 16
}
