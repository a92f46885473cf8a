/*
 * Compose UI test helpers shared by the job tests. Screen checks look at texts in the unmerged
 * semantics tree and wait up to 15 s. The toast wait idles the main looper itself. registerMember
 * creates an account by posting JSON to BackendServer over plain HttpURLConnection, without
 * driving the UI. logInFromHome and openFromMine assume the bottom bar with 我的 is on screen.
 */
package com.quatetix.qingbeisen

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.quatetix.backend.BackendServer
import com.quatetix.qingbeisen.utils.DataUtils
import com.quatetix.qingbeisen.utils.StringUtils
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** What the job tests share: reading the screen, the consent given, and a member to log in as. */
object JobTestSupport {
    /** True when some text on screen (dialogs included) is [text], or holds it with [substring]. */
    fun ComposeTestRule.shows(text: String, substring: Boolean = false) =
        onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), true).fetchSemanticsNodes().any { node ->
            node.config[SemanticsProperties.Text].any { if (substring) it.text.contains(text) else it.text == text }
        }

    fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 15_000) =
        waitUntil(timeoutMillis) { shows(text, substring) }

    /** Waits until the toast [text] was shown (a later toast may follow it); the toasts are shown from posts to the main looper, which is idled for them. */
    fun ComposeTestRule.waitForToast(text: String) = runCatching {
        waitUntil(15_000) {
            // Toasts come from posts to the main looper that nothing else runs during this wait,
            // so each check idles the looper first.
            ShadowLooper.idleMainLooper()
            // showedToast covers every toast shown so far, so a later toast does not hide an
            // earlier match.
            ShadowToast.showedToast(text)
        }
    }.getOrElse { throw AssertionError("no toast \"$text\"; the latest: ${ShadowToast.getTextOfLatestToast()}", it) }

    /** A later start: the privacy consent was given before, so the app goes straight to home. */
    fun consentGiven() = DataUtils.setPrivacyAgreement(true)

    /** Creates a member at the backend replacement through its own register call, as the app's 注册 page sends it. */
    fun BackendServer.registerMember(mobile: String, password: String) {
        post("getMessage.do", """{"mobile":"$mobile","type":"01","language":1}""")
        // smsCode reads the code the server issued for this mobile and the same type "01"; !!
        // fails the setup if none was issued.
        val code = smsCode(mobile, "01")!!
        // Both password and rePassword carry the MD5 hex from StringUtils.md5.
        val pw = StringUtils.md5(password)
        post("register.do", """{"account":"$mobile","message":"$code","password":"$pw","rePassword":"$pw","language":1}""")
    }

    private fun BackendServer.post(path: String, json: String): String {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        connection.outputStream.use { it.write(json.toByteArray()) }
        // For HTTP error statuses, reading inputStream throws; any other reply without the
        // "000000" code fails the check with the path and body.
        return connection.inputStream.use { it.readBytes().decodeToString() }
            .also { check(it.contains("\"000000\"")) { "$path: $it" } }
    }

    /**
     * Logs in from home as the user would: 我的 opens the login page, where the password is typed.
     * Login returns to home on its first tab (首页), as the app does: tap 我的 again to open the "My" page.
     */
    fun ComposeTestRule.logInFromHome(mobile: String, password: String) {
        waitForText("我的")
        onNodeWithText("我的").performClick()
        waitForText("密码登录")
        // Editable fields are taken in semantics-tree order: the first gets the mobile and the
        // second the password.
        onAllNodes(hasSetTextAction())[0].performTextInput(mobile)
        onAllNodes(hasSetTextAction())[1].performTextInput(password)
        onNodeWithText("登录").performClick()
        // Waits first for the stored login flag and then for the login page to leave the screen,
        // so the next step starts on home.
        waitUntil(15_000) { DataUtils.isLogin }
        waitUntil(15_000) { !shows("密码登录") }
    }

    /** From a page with the bottom bar: 我的, then its entry [entry], until the page opened shows [page]. */
    fun ComposeTestRule.openFromMine(entry: String, page: String) {
        onNodeWithText("我的").performClick()
        waitForText(entry)
        // performScrollTo brings entries below the visible part of the My page into view before
        // the click.
        onNodeWithText(entry).performScrollTo().performClick()
        waitForText(page)
    }
}
