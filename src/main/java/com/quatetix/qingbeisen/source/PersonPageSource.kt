package com.quatetix.qingbeisen.source

import com.quatetix.qingbeisen.entity.PersonEntity
import com.quatetix.qingbeisen.http.APIService
import com.quatetix.qingbeisen.http.request.GetAccountMemberLogPageReq

class PersonPageSource(
    private val api: APIService,
    pageSize: Int
): CommonPageSource<PersonEntity>(pageSize) {
    override suspend fun request(page: Int): List<PersonEntity> {
          return  request {
              // Only page and pageSize vary; masterAccountMobile keeps its default (the login's mobile).
              api.getAccountMemberLogPage(GetAccountMemberLogPageReq(pageNo = page, pageSize = pageSize))
          }.list
    }
}
