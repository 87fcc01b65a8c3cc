package com.lornelix.core.use_case.sales_assistant

import android.icu.text.SimpleDateFormat
import android.text.Html
import android.text.SpannableString
import api.FeedApi
import com.lornelix.core.model.sales_assistant.LatestNews
import com.lornelix.core.network.FeedApiHolder
import java.io.IOException
import java.text.ParseException
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Downloads and parses the RSS feed into a list of [LatestNews] items.
 *
 * The feed content is fetched via [FeedApi], then processed by the [XmlPullParser]. The parser is
 * in namespace-aware mode to correctly handle `content:encoded` elements. Each `<item>`
 * contributes one [LatestNews] entry.
 *
 * @param api The [FeedApi] instance used to obtain the feed's input stream from the Retrofit-backed feed endpoint.
 * @param dispatcher The [CoroutineDispatcher] on which the network fetch runs.
 *                   Defaults to [Dispatchers.IO].
 */
class ParseEenFeedUseCase(
    val api: FeedApi = FeedApiHolder.feedRetrofit.create(FeedApi::class.java),
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * The four lists run in parallel: index i of each belongs to the same item. They live on the
     * instance and are emptied at the start of parseFeed and at the end of buildLatestNews, so calls to parseFeed on one
     * instance must not overlap.
     */
    private val titles = mutableListOf<String>()
    private val descriptions = mutableListOf<String>()
    private val encodedContents = mutableListOf<String>()
    private val pubDates = mutableListOf<String>()

    /**
     * Parses the RSS feed and returns a list of [LatestNews] items.
     *
     * The [loadImagesIntoSpans] callback is invoked once per [LatestNews] entry, right after
     * [Html.fromHtml] has produced the [SpannableString] for that article's content.
     *
     * @param loadImagesIntoSpans Callback that receives the [SpannableString] of each entry's content.
     * @return All parsed [LatestNews] items.
     */
    @Throws(IOException::class, ParseException::class, XmlPullParserException::class)
    suspend fun parseFeed(
        loadImagesIntoSpans: (SpannableString) -> Unit
    ): List<LatestNews> {
        // In namespace-aware mode the parser reports the local name, so `content:encoded` arrives
        // as "encoded", which parseItems matches.
        val factory = XmlPullParserFactory.newInstance().apply { isNamespaceAware = true }
        val parser = factory.newPullParser().apply {
            setInput(getInputStream() ?: throw IOException("Feed response unavailable"), "UTF-8")
        }
        titles.clear()
        descriptions.clear()
        encodedContents.clear()
        pubDates.clear()
        parseItems(parser)
        return buildLatestNews(loadImagesIntoSpans)
    }

    /**
     * execute() blocks, so it runs on dispatcher. The result is null when the response is
     * unsuccessful or has no body.
     */
    suspend fun getInputStream() = withContext(dispatcher) {
        val body = api.getFeed().execute().let { if(it.isSuccessful) it.body() else null }
        body?.byteStream()
    }

    // -------------------------------------------------------------------------
    // Date extraction
    // -------------------------------------------------------------------------

    /**
     * Extracts the day, month and year from a pubDate string: takes the text after the first `", "`,
     * cuts it at the first `:` and drops the trailing hour.
     */
    fun extractDate(title: String) = title.split(", ")[1].split(":")[0].dropLast(3)

    /** Extracts the first image `src` URL from an HTML `<img>` tag. */
    fun extractImageSource(item: String) = item.substringAfter("src=\"").substringBefore('\"')

    // -------------------------------------------------------------------------
    // Text processing
    // -------------------------------------------------------------------------

    /**
     * Converts ordered lists into numbered paragraphs and strips `<img>` tags from [content].
     */
    fun stripImages(content: String): String {
        val orderedCleaned = convertOrderedLists(content)
        // The lazy `.+?` ends each match at the first `>`, so only the tag is removed and the text
        // after it stays.
        return orderedCleaned.replace(Regex("(<(/)img>)|(<img.+?>)"), "")
    }

    /**
     * Removes the first `<img>` tag and empty paragraphs from [content], then returns
     * the text inside the first remaining `<p>` tag.
     */
    fun cleanParagraphs(content: String): String {
        // imgTag is the text between "<img" and "/>". Removing it leaves a bare "<img/>", which
        // the next replaceFirst deletes.
        val imgTag = content.substringAfter("<img", "").substringBefore("/>")
        return content.replace(imgTag, "").replaceFirst("<img/>", "").replaceFirst("<p></p>", "").substringAfter("<p>").substringBefore("</p")
    }

    /**
     * Replaces each `<ol class="standard-ul">` list, one at a time, by paragraphs numbered `1. `, `2. `, ...
     */
    fun convertOrderedLists(content: String): String {
        // This counts every "<ol", with or without the standard-ul class.
        val olCount = content.split("<ol").size - 1
        return if (olCount == 0) content else {
            var processed = content
            repeat(olCount) {
                // Lists are handled in document order, and only text from the list's opening tag on
                // is rewritten, so the numbered `<li>` items belong to the list counted here.
                // For example, two items become "<p>1. …</p><p>2. …</p>".
                val liCount = processed.substringAfter("<ol class=\"standard-ul\">")
                    .substringBefore("</ol").split("<li>").size - 1
                val start = processed.indexOf("<ol class=\"standard-ul\">").coerceAtLeast(0)
                for (i in 1..liCount) {
                    processed = processed.substring(0, start) + processed.substring(start)
                        .replaceFirst("<li>", "<p>$i. ")
                        .replaceFirst("</li>", "</p>")
                }
                // The opening tag is removed only after its items are numbered, so the next pass
                // finds the following list.
                processed = processed
                    .replaceFirst("<ol class=\"standard-ul\">", "")
                    .replaceFirst("</ol>", "")
            }
            processed
        }
    }

    // -------------------------------------------------------------------------
    // XML parsing
    // -------------------------------------------------------------------------

    /**
     * Iterates all XML events with [parser] and appends extracted RSS fields to the internal
     * field lists. Collection starts at each `<item>` and stops at each `</item>` boundary,
     * so elements outside an `<item>` element are skipped.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    fun parseItems(parser: XmlPullParser) {
        var eventType = parser.eventType
        var active = false

        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                // Names are lowercased so "pubDate" matches. nextText() moves the parser to the
                // element's END_TAG, and next() then steps past it. Channel-level title and
                // description come before any item and are skipped.
                XmlPullParser.START_TAG -> when (parser.name.lowercase()) {
                    "item" -> active = true
                    "title" -> if (active) titles.add(parser.nextText())
                    "description" -> if (active) descriptions.add(parser.nextText())
                    "encoded" -> if (active) encodedContents.add(parser.nextText())
                    "pubdate" -> if (active) pubDates.add(parser.nextText())
                }
                XmlPullParser.END_TAG -> if (parser.name.lowercase() == "item") active = false
            }
            eventType = parser.next()
        }
    }

    // -------------------------------------------------------------------------
    // News construction
    // -------------------------------------------------------------------------

    @Throws(ParseException::class)
    fun formatPubDate(dateString: String): String {
        val inputFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
        val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // The pubDate has the form "Day, DD Mon YYYY HH:mm:ss zone". extractDate turns it into "DD
        // Mon YYYY", which prints as "YYYY-MM-DD". Locale.ENGLISH keeps month abbreviations
        // readable on any device locale.
        return outputFormat.format(inputFormat.parse(extractDate(dateString)))
    }
    /**
     * Builds the final [LatestNews] list from all four internal field lists.
     *
     * For each entry, the encoded content is converted with [stripImages] and [Html.fromHtml],
     * and [loadImagesIntoSpans] is called exactly once with the resulting [SpannableString].
     *
     * @param loadImagesIntoSpans Callback that receives each entry's content [SpannableString].
     */
    @Throws(ParseException::class)
    fun buildLatestNews(
        loadImagesIntoSpans: (SpannableString) -> Unit
    ): List<LatestNews> {
        val result = mutableListOf<LatestNews>()

        // Every other list is read at the title's index. An item missing a field shifts the
        // pairing or throws IndexOutOfBoundsException.
        for (i in titles.indices) {
            val context = extractImageSource(descriptions[i])
            val title = titles[i]
            val summary = cleanParagraphs(descriptions[i])
            val content = SpannableString(Html.fromHtml(stripImages(encodedContents[i]), Html.FROM_HTML_MODE_LEGACY))

            // Lets the caller load images into the content's spans.
            loadImagesIntoSpans(content)

            val d2rContent = extractImageSource(encodedContents[i])
            val date = formatPubDate(pubDates[i])

            result.add(LatestNews(context, title, summary, content, d2rContent, date))
        }

        // Clears all lists for the next invocation.
        titles.clear()
        descriptions.clear()
        encodedContents.clear()
        pubDates.clear()

        return result
    }
}
