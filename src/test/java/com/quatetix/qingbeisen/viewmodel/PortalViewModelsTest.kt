/*
 * Checks two things against a real loopback backend started once for the class. The first is how
 * GlobalViewModel picks and keeps the home city. The second is the message that news and expert
 * detail models keep when the backend rejects an id. The detail loads finish asynchronously, so
 * awaitValue polls their state.
 */
package com.quatetix.qingbeisen.viewmodel

import android.os.Looper
import com.quatetix.backend.BackendServer
import com.quatetix.qingbeisen.TestBackend
import com.quatetix.qingbeisen.entity.HomeCityEntity
import com.quatetix.qingbeisen.ui.pages.expert.state.detail.ErrorState as ExpertError
import com.quatetix.qingbeisen.ui.pages.news.state.ErrorState as NewsError
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J2, J3, J17: the city the home list follows, and the message a failed detail load leaves for its page. */
@RunWith(RobolectricTestRunner::class)
class PortalViewModelsTest {
    companion object {
        /**
         * One server is shared by every test in the class. Whatever state one test leaves there is
         * seen by the next.
         */
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /**
     * Polls for up to 5 s. Each round idles the Robolectric main looper so that posted results are
     * delivered, then returns the first non-null value read. If none appears, it fails with an
     * AssertionError.
     */
    private fun <T> awaitValue(read: () -> T?): T {
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no value within 5 s")
    }

    @Test
    fun theFirstCityIsTheDefaultAndAPickedCityOutlivesANewListAndARestart() {
        val beijing = HomeCityEntity("1", "city", "开课城市", "110100", "北京")
        val shanghai = HomeCityEntity("2", "city", "开课城市", "310100", "上海")
        val model = GlobalViewModel()
        model.setCityList(listOf(beijing, shanghai))
        // With no city picked yet, the first entry of the list becomes the current city.
        assertEquals(beijing, model.getCity().value)

        model.setCity(shanghai)
        // Setting the same list again must not undo the pick.
        model.setCityList(listOf(beijing, shanghai))
        assertEquals(shanghai, model.getCity().value)
        // A brand-new instance also sees Shanghai, so the test expects the pick to last beyond the
        // instance that made it.
        assertEquals(shanghai, GlobalViewModel().getCity().value)
    }

    @Test
    fun anArticleOrExpertThatIsGoneLeavesTheBackendMessage() {
        val news = NewsDetailViewModel()
        // The id 999 is expected to be unknown to the backend, and the rejection message must end
        // up in ErrorState.
        news.loadData("999")
        assertEquals("文章不存在", awaitValue { (news.state.value as? NewsError)?.message })

        // No load call follows the constructor, so the test relies on construction alone starting
        // the expert load.
        val expert = ExpertThinkTankPageViewModel("999")
        assertEquals("专家不存在", awaitValue { (expert.state.value as? ExpertError)?.message })
    }
}
