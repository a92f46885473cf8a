/*
 * Fetches one page of subjects from APIService.getSubjectInfoPage and returns only the list from
 * the response. Which filter is sent depends on the type ids. When all three are null or empty,
 * the request carries cityId. Otherwise it carries the three type ids and leaves cityId out.
 */
package com.quatetix.qingbeisen.source

import com.quatetix.qingbeisen.entity.StudyListEntity
import com.quatetix.qingbeisen.http.APIService
import com.quatetix.qingbeisen.http.request.GetSubjectInfoPageReq

/**
 * Pages subjects by type ids, city and name. pageSize goes to CommonPageSource, and page is sent
 * as pageNo unchanged.
 */
class StudyListSource(
    private val api: APIService,
    pageSize: Int,
    private val subjectParentTypeId: String?,
    private val subjectTowTypeId: String?,
    private val subjectThreeTypeId: String?,
    private val cityId: String?,
    private val subjectName: String?,
    private val subjectType: String? = null
) : CommonPageSource<StudyListEntity>(pageSize) {

    override suspend fun request(page: Int): List<StudyListEntity> {
        // The block form of request, not this override, makes the API call. Only the list of what
        // it returns reaches the caller.
        val res = request {
            // Without any type id the query is filtered by city instead
            if (subjectParentTypeId.isNullOrEmpty() && subjectTowTypeId.isNullOrEmpty() && subjectThreeTypeId.isNullOrEmpty()) {
                api.getSubjectInfoPage(
                    GetSubjectInfoPageReq(
                        pageNo = page,
                        pageSize = pageSize,
                        subjectName = subjectName,
                        subjectType = subjectType,
                        cityId = cityId
                    )
                )
            } else {
                // An id that is empty but not null is still sent in this branch whenever another
                // id is set. For example, an empty parent id goes out alongside a set tow id.
                api.getSubjectInfoPage(
                    GetSubjectInfoPageReq(
                        pageNo = page,
                        pageSize = pageSize,
                        subjectParentTypeId = subjectParentTypeId,
                        subjectTowTypeId = subjectTowTypeId,
                        subjectThreeTypeId = subjectThreeTypeId,
                        subjectName = subjectName,
                        subjectType = subjectType,
                    )
                )
            }
        }
        return res.list
    }
}
