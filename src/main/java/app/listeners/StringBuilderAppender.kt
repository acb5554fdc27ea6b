/*
 * Appends each line it is given, without adding any separator.
 */
package app.listeners

class StringBuilderAppender(private val builder: StringBuilder) : (String) -> Unit {
    override fun invoke(line: String) {
        builder.append(line)
    }
}
