/*
 * Fetches the privacy policy and user agreement articles when asked and caches each one once it
 * has been received. Each suspend getter wraps the callback-based request helper in
 * suspendCoroutine and resumes from the fourth callback with whatever is cached. The error
 * callbacks do nothing, so after a failure the cache stays null and the next call fetches again.
 */
package com.quatetix.qingbeisen.viewmodel

import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.NewsEntity
import com.quatetix.qingbeisen.http.request.GetTopArticleByCodeReq
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SplashScreenViewModel : BaseViewModel() {
    private var privacyPolicy: NewsEntity? = null

    private var userAgreement: NewsEntity? = null

    /**
     * When a value is already cached, this resumes at once without a network request.
     */
    suspend fun getPrivacyPolicy(): NewsEntity? = suspendCoroutine {
        if (privacyPolicy != null) {
            it.resume(privacyPolicy)
        } else request({
            api.getTopArticleByCode(
                GetTopArticleByCodeReq(
                    "agreement",
                    "home"
                )
            )
        }, {
            privacyPolicy = res
        }, {

        }, {
            it.resume(privacyPolicy)
        })
    }

    /**
     * Unlike the privacy policy getter, this shows a loading indicator for the fetch and dismisses
     * it afterwards.
     */
    suspend fun getUserAgreement(): NewsEntity? = suspendCoroutine {
        if (userAgreement != null) {
            it.resume(userAgreement)
        } else {
            request({
                showLoading()
                api.getTopArticleByCode(
                    GetTopArticleByCodeReq(
                        "register",
                        "home"
                    )
                )
            }, {
                userAgreement = res
            }, {

            }, {
                dismissLoading()
                // Resumes only after the loading indicator is dismissed; the result is null if no
                // article was stored.
                it.resume(userAgreement)
            })
        }
    }
}
