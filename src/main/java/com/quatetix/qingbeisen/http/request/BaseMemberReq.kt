/*
 * Request base whose memberNo is filled from DataUtils.getLoginInfoObj() on construction.
 */
package com.quatetix.qingbeisen.http.request

import com.quatetix.qingbeisen.utils.DataUtils

open class BaseMemberReq:BaseReq(){
    var memberNo:String ?=null

    init {
        memberNo = DataUtils.getLoginInfoObj()?.memberNo
    }
}
