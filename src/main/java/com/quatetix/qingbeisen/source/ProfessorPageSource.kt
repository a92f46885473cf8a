/*
 * Fetches pages of professors through the inherited load, reading each page from professorList
 * rather than list.
 */
package com.quatetix.qingbeisen.source

import com.quatetix.qingbeisen.entity.ProfessorEntity
import com.quatetix.qingbeisen.http.APIService
import com.quatetix.qingbeisen.http.request.GetProfessorPageReq

class ProfessorPageSource(private val api: APIService, pageSize: Int) : CommonPageSource<ProfessorEntity>(pageSize) {

    override suspend fun request(page: Int) = request {
        api.getProfessorPage(GetProfessorPageReq(page, pageSize))
    }.professorList
}
