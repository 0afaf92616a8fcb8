/*
 * Composable slot that renders the String half of label as text through n5_2.c, or takes the
 * composer.e path when the changed mask and composer.B() allow skipping.
 */
package app.main.screens

import c0.n5_2
import e0.g_2

class TextContent(
        private val label: Pair<Int, String>
) : Function2<g_2, Int, Unit> {
    override fun invoke(
            composer: g_2,
            changed: Int
    ) {
        // With changed = 3, 3 and 0xb is 3 and xor 2 is 1, so the text is drawn without consulting
        // composer.B().
        if (
                (changed and 0xb xor 2) == 0 &&
                composer.B()
        ) {
            composer.e()
        } else {
            // The text is label.second as given, not a resource lookup; unlike the row label call,
            // this one passes 2 and 1 among the arguments.
            n5_2.c(
                    label.second,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    2,
                    false,
                    1,
                    null,
                    null,
                    composer,
                    0,
                    3136,
                    55294
            )
        }
    }
}
