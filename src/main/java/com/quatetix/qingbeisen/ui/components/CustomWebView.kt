/*
 * Renders an HTML string in a Compose-hosted WebView after adding a style that shrinks images to
 * the view width, or shows the raw string if parsing throws. Link taps go to an external activity,
 * and the view never loads them itself. An optional background color is set on creation.
 */
package com.quatetix.qingbeisen.ui.components

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import org.jsoup.Jsoup

@Composable
fun CustomWebView(
    modifier: Modifier = Modifier,
    htmlContent: String,
    backgroundColor: Int? = null
) {
    // Inject a style so images never overflow the view width
    val finalHtml = try {
        // Jsoup builds html, head and body elements even for a bare fragment, so head() exists
        // here.
        val doc = Jsoup.parse(htmlContent)
        val style = doc.createElement("style")
        style.append("img { max-width: 100%; height: auto; }")
        doc.head().appendChild(style)
        doc.toString()
    } catch (e: Exception) {
        htmlContent
    }

    val webViewState = rememberWebViewStateWithHTMLData(finalHtml, mimeType = "text/html")

    // Links are opened in an external app instead of inside the WebView
    val client = remember {
        object : AccompanistWebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // The method still returns true when no app resolves the intent, so such a tap
                // does nothing.
                if (intent.resolveActivity(view.context.packageManager) != null) {
                    view.context.startActivity(intent)
                }
                return true
            }
        }
    }

    // Keyed on backgroundColor so a new color yields a new callback; null keeps the WebView's
    // default background.
    val configuredOnCreated: (WebView) -> Unit = remember(backgroundColor) {
        { webView: WebView ->
            backgroundColor?.let {
                webView.setBackgroundColor(it)
            }
        }
    }

    com.google.accompanist.web.WebView(
        state = webViewState,
        modifier = modifier,
        onCreated = configuredOnCreated,
        onDispose = { it.destroy() },
        client = client
    )
}
