/*
 * Turns markdown text into a styled SpannableStringBuilder. Plugins first rewrite the text in list
 * order, and the result is split into lines fed to a new DocumentParser. After the blocks are
 * finalized, each block parser parses its inline content. Plugins see the document before and
 * after a visitor renders it into a SpanBuilder. That builder's text and spans are then copied
 * into a MarkdownSpannable.
 */
package app.markdown

import android.text.SpannableStringBuilder
import android.text.TextUtils

import com.google.firebase.messaging.x_2

import block.BlockParser
import common.ValueHolder
import core.Composite
import handler.BlockHandler
import inlines.InlineParserFactory
import node.Document
import parser.DocumentParser
import parser.InlineParser
import visitor.VisitorRegistry
import widget.RenderConfiguration

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections

class MarkdownRenderer(
        @JvmField val context: x_2, @JvmField val factory: Composite, @JvmField val plugins: List<DownloadPermissionNotice>):
        Renderer() {

    /**
     * Each plugin receives the previous plugin's output. If any plugin returns null, render throws
     * NullPointerException.
     */
    override fun render(markdown: String): SpannableStringBuilder {
        var processed: String? = markdown
        for (plugin in this.plugins) {
            processed = plugin.processMarkdown(processed)
        }
        if (processed == null) {
            throw NullPointerException("input must not be null")
        }

        // Loads the parser's static defaults.
        val defaults = DocumentParser.defaults
        // A new parser is built on every call, so no parsing state carries over between renders.
        val parser = DocumentParser(context.b as ArrayList<*>?, context.d as InlineParserFactory?, context.c as ArrayList<*>?)

        // Each pass passes the text before the next \n or \r to parseLine, without the break
        // character. For example, "a\r\nb" parses "a", skips both break characters, and leaves "b"
        // for the final line.
        var paragraphStartsAt = 0
        while (true) {
            val length = processed.length
            var paragraphEndsAt = length
            for (index in paragraphStartsAt until length) {
                val c = processed[index]
                if (c == '\n' || c == '\r') {
                    paragraphEndsAt = index
                    break
                }
            }
            if (paragraphEndsAt == length) {
                // No line break left; the rest is the last line.
                break
            }

            parser.parseLine(processed.substring(paragraphStartsAt, paragraphEndsAt))

            paragraphStartsAt = paragraphEndsAt + 1
            // \r followed by \n counts as a single new line.
            if (paragraphStartsAt < processed.length && processed[paragraphEndsAt] == '\r' && processed[paragraphStartsAt] == '\n') {
                paragraphStartsAt++
            }
        }

        // Text ending in a line break leaves the start at its length, so no empty trailing line is
        // parsed. Text with no breaks parses whole from 0, and empty text parses nothing.
        if (processed.isNotEmpty() && (paragraphStartsAt == 0 || paragraphStartsAt < processed.length)) {
            parser.parseLine(processed.substring(paragraphStartsAt))
        }
        // Finalize the blocks that are still open.
        parser.finalizeBlocks(parser.currentBlock)

        // These are read only after all lines are finalized, so they cover definitions from the
        // whole text.
        val definitions = parser.linkDefinitions
        val processors = parser.delimiterProcessors
        val inlineContext = ValueHolder(22, processors, definitions)
        // The inline parser factory must be set.
        parser.inlineParserFactory!!
        val inlineParser = InlineParser(inlineContext)
        // Every block parser shares one InlineParser built over those processors and definitions.
        for (blockParser in parser.blockParsers) {
            (blockParser as BlockParser).parseInlines(inlineParser)
        }
        val document = parser.documentParser.document as Document?
        val iterator = (context.e as ArrayList<*>).iterator()
        // Rendering continues only when the list in context.e is empty. Any element leads to a
        // throw.
        if (iterator.hasNext()) {
            throw kotlin.jvm.internal.k_2.e(iterator)
        }
        for (plugin in this.plugins) {
            plugin.beforeRender(document)
        }

        val registry = factory.first as VisitorRegistry
        val configuration = factory.second as RenderConfiguration?
        val styles = Holder(0)
        val blockHandler = BlockHandler(29)
        val outputBuilder = SpanBuilder()
        // The visitor receives a read-only view of the registry's map, so it cannot change the
        // registered visitors.
        val visitors = Collections.unmodifiableMap(registry.visitors)
        val visitor = x_2(configuration, styles, outputBuilder, visitors, blockHandler)
        visitor.J(document)

        for (plugin in this.plugins) {
            plugin.afterRender(document, visitor)
        }
        val renderedBuilder = visitor.d as SpanBuilder
        val spannableStringBuilder: SpannableStringBuilder = MarkdownSpannable(renderedBuilder.text)
        // Spans are copied in deque order with their original ranges and flags.
        for (span in renderedBuilder.spans as ArrayDeque<*>) {
            val entry = span as SpanEntry
            spannableStringBuilder.setSpan(entry.what, entry.start, entry.end, entry.flags)
        }
        // If rendering produced no text but the caller's input was not empty, the unstyled
        // original markdown is returned instead.
        if (TextUtils.isEmpty(spannableStringBuilder) && !TextUtils.isEmpty(markdown)) {
            return SpannableStringBuilder(markdown)
        }
        return spannableStringBuilder
    }

}
