/*
 * Tests how ApiResponse.get turns a code, message and optional data into a Success or an Error. It
 * also checks that code 100001, unlike the other codes tested, posts a LoginEvent on the default
 * EventBus. The test subscribes itself around each case and collects posted events in a list.
 */
package com.quatetix.http

import com.quatetix.http.event.LoginEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiResponseTest {
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private val events = mutableListOf<LoginEvent>()

    @Subscribe
    fun onLogin(event: LoginEvent) {
        events.add(event)
    }

    /**
     * Registering before each test captures events posted during get(). Unregistering afterwards
     * stops old instances from receiving later posts.
     */
    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    @Test
    fun successCodeGivesDataAndMessage() {
        val res = ApiResponse("000000", "ok", "data").get()
        assertEquals(ApiResponse.Success("ok", "data"), res)
        // a success with no data holds null, not an object of another type
        assertEquals(ApiResponse.Success("ok", null), ApiResponse<String?>("000000", "ok").get())
        assertTrue(events.isEmpty())
    }

    @Test
    fun errorCodeGivesCodeAndServerMessage() {
        val res = ApiResponse<String>("200001", "参数错误").get() as ApiResponse.Error
        // The string code "200001" comes back as the Int 200001.
        assertEquals(200001, res.e.code())
        assertEquals("参数错误", res.e.message())
        assertTrue(events.isEmpty())
    }

    @Test
    fun expiredLoginPostsLoginEvent() {
        val res = ApiResponse<String>("100001", "登录失效").get() as ApiResponse.Error
        assertEquals(100001, res.e.code())
        // Exactly one event shows that get() posted once for this code.
        assertEquals(1, events.size)
    }
}
