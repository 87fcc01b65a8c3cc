/*
 * Each test hands an RSS string to a namespace-aware pull parser, lets
 * ParseEenFeedUseCase.parseItems read it, then calls buildLatestNews. That call takes only a
 * callback, so the news comes from what parseItems left in the use case, one entry per item in
 * feed order. The callback gets each article's text once.
 */
package com.lornelix.core.use_case.sales_assistant

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParserFactory

/**
 * The news feed's items as ParseEenFeedUseCase reads them from RSS: only what stands inside an
 * item, the summary paragraph without its picture, the picture addresses, numbered lists, and
 * the publication date as yyyy-MM-dd.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParseEenFeedUseCaseTest {

    /**
     * The channel's own title and description sit outside any item and must not become news. The
     * first item's description opens with a picture and an empty paragraph and ends with a second
     * paragraph, yet its summary is "Summary one" alone.
     */
    private val feed = """
        <rss version="2.0" xmlns:content="http://purl.org/rss/1.0/modules/content/"><channel>
        <title>Channel</title><description>Not an item</description>
        <item>
          <title>First</title>
          <description><![CDATA[<img src="https://img.example/a.jpg" /><p></p><p>Summary one</p><p>more</p>]]></description>
          <content:encoded><![CDATA[<img src="https://img.example/b.jpg" /><p>Intro</p><ol class="standard-ul"><li>Keynote</li><li>Workshops</li></ol>]]></content:encoded>
          <pubDate>Tue, 01 Dec 2026 10:00:00 +0000</pubDate>
        </item>
        <item>
          <title>Second</title>
          <description><![CDATA[<img src="https://img.example/c.jpg" /><p>Summary two</p>]]></description>
          <content:encoded><![CDATA[<p>Body</p>]]></content:encoded>
          <pubDate>Fri, 13 Nov 2026 08:30:00 +0000</pubDate>
        </item>
        </channel></rss>
    """.trimIndent()

    @Test
    fun itemsBecomeNewsWithSummaryPicturesNumberedListsAndDates() {
        val useCase = ParseEenFeedUseCase()
        // Namespace awareness lets the parser see content:encoded under the declared content
        // namespace.
        val parser = XmlPullParserFactory.newInstance().apply { isNamespaceAware = true }.newPullParser()
        parser.setInput(feed.reader())
        useCase.parseItems(parser)
        val spans = mutableListOf<CharSequence>()

        // Collects every text the use case passes to the callback.
        val news = useCase.buildLatestNews { spans += it }

        assertEquals(listOf("First", "Second"), news.map { it.title })
        assertEquals(listOf("Summary one", "Summary two"), news.map { it.description })
        // The thumbnail is the picture in the description; the content image is the picture in
        // content:encoded.
        assertEquals("https://img.example/a.jpg", news[0].thumbnailUrl)
        assertEquals("https://img.example/b.jpg", news[0].contentImageUrl)
        // The RFC 822 pubDate is reduced to yyyy-MM-dd, e.g. "Tue, 01 Dec 2026 10:00:00 +0000"
        // becomes "2026-12-01".
        assertEquals(listOf("2026-12-01", "2026-11-13"), news.map { it.date })
        // Ordered-list items are numbered from 1, with blank lines between paragraph and items.
        assertEquals("Intro\n\n1. Keynote\n\n2. Workshops", news[0].content.toString().trim())
        // Each article's text is handed once to load its pictures.
        assertEquals(2, spans.size)
    }

    @Test
    fun summaryWithoutPictureStaysAndOnlyTheOrderedListIsNumbered() {
        val useCase = ParseEenFeedUseCase()
        val parser = XmlPullParserFactory.newInstance().apply { isNamespaceAware = true }.newPullParser()
        // The second item loses its description picture, and its body becomes an unordered list
        // followed by an ordered one.
        parser.setInput(feed.replace("<![CDATA[<img src=\"https://img.example/c.jpg\" /><p>Summary two</p>]]>", "<![CDATA[<p>Summary two</p>]]>")
            .replace("<![CDATA[<p>Body</p>]]>", "<![CDATA[<ul><li>Coffee</li></ul><ol class=\"standard-ul\"><li>Keynote</li></ol>]]>").reader())
        useCase.parseItems(parser)

        val second = useCase.buildLatestNews { }[1]

        assertEquals("Summary two", second.description)
        // The regex folds whitespace around each line break into one newline, so only text and
        // numbering are compared: "Coffee" has no number, "Keynote" gets "1.".
        assertEquals("Coffee\n1. Keynote", second.content.toString().trim().replace(Regex("\\s*\\n\\s*"), "\n"))
    }
}
