package app.action

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeVisitor

/**
 * Walks parsed HTML into an AnnotatedString: b/strong bold, i/em italic, u underline, h1..h6 the
 * given heading styles (at parentFontSize sp when that is above 0), font color (fontColor in its
 * place when set), a in linkColor and underlined, br and the end of p, div, h* and li line breaks,
 * li a bullet.
 */
class HTMLContent(
    private val styles: Map<String, TextStyle>,
    private val parentFontSize: Double?,
    private val fontColor: Color?,
    private val linkColor: Color,
) : NodeVisitor {
    /**
     * Read once the walk is done; head and tail push and pop in pairs, so a finished walk leaves
     * no style open.
     */
    val builder = AnnotatedString.Builder()

    // Tags that opened a style, so tail pops exactly what head pushed
    private val pushed = HashSet<Element>()

    /**
     * fontColor replaces a tag's color only when the tag names one, and a color that fails to
     * parse pushes no span. Any other tag found in styles gets that style.
     */
    private fun spanOf(element: Element): SpanStyle? = when (val tag = element.normalName()) {
        "b", "strong" -> SpanStyle(fontWeight = FontWeight.Bold)
        "i", "em" -> SpanStyle(fontStyle = FontStyle.Italic)
        "u" -> SpanStyle(textDecoration = TextDecoration.Underline)
        "a" -> SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline)
        "font" -> element.attr("color").takeIf { it.isNotBlank() }
            ?.let { c -> (fontColor ?: runCatching { Color(android.graphics.Color.parseColor(c)) }.getOrNull())?.let { SpanStyle(color = it) } }
        else -> styles[tag]?.toSpanStyle()?.let { style ->
            parentFontSize?.takeIf { it > 0 }?.let { style.copy(fontSize = it.sp) } ?: style
        }
    }

    // A block's end breaks the line before the next text, so the string never ends on a break
    private var lineBreak = false

    private fun append(text: String) {
        // Blank text after a block end is dropped without clearing the flag, so whitespace between
        // blocks adds no break and the break waits for real text.
        if (lineBreak && text.isBlank()) return
        if (lineBreak) builder.append('\n')
        lineBreak = false
        // Leading whitespace is trimmed at the start of the string and after each newline.
        builder.append(if (builder.length == 0 || builder.toString().endsWith("\n")) text.trimStart() else text)
    }

    override fun head(node: Node, depth: Int) {
        when (node) {
            is TextNode -> append(node.text())
            is Element -> {
                // br writes its newline at once and cancels a pending one, so a br right after a
                // block gives one break, not two.
                when (node.normalName()) {
                    "br" -> { builder.append('\n'); lineBreak = false }
                    "li" -> { lineBreak = builder.length > 0; append("• ") }
                }
                // Pushed after the bullet, so a style for li itself never covers the bullet.
                spanOf(node)?.let { builder.pushStyle(it); pushed.add(node) }
            }
        }
    }

    override fun tail(node: Node, depth: Int) {
        if (node !is Element) return
        // Popped before the block break is set, so the newline written later carries none of this
        // element's style.
        if (pushed.remove(node)) builder.pop()
        // Set only when something was written, so the string never starts with a break.
        when (node.normalName()) {
            "p", "div", "h1", "h2", "h3", "h4", "h5", "h6", "li", "ul", "ol" -> lineBreak = builder.length > 0
        }
    }
}
