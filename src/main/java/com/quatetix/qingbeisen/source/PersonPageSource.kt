package com.quatetix.qingbeisen.source

import com.quatetix.qingbeisen.entity.PersonEntity
import com.quatetix.qingbeisen.http.APIService
import com.quatetix.qingbeisen.http.request.GetAccountMemberLogPageReq

class PersonPageSource(
    private val api: APIService,
    pageSize: Int
): CommonPageSource(pageSize) {
    override suspend fun request(page: Int): List<PersonEntity> {
          return  request {
              // The first and last request fields are always null and the fourth is fixed at 1;
              // only page and pageSize vary.
              api.getAccountMemberLogPage(GetAccountMemberLogPageReq(null,  page, pageSize, 1, null))
          }.list
    }
}
