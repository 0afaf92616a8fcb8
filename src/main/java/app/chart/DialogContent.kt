/*
 * Builds a dialog body from DialogData, drawing each part only when its field is non-null. First
 * comes an inset header with title and an image-plus-message row, then the caller's content or a
 * 16 dp gap, then a right-aligned row of cancel, ext and done buttons. Click handlers, semantics
 * and button labels come from helper objects built from the same data. The file also sizes dialogs
 * from the shared layoutParams and offers two small pieces, ActionRow and legendText.
 */
package app.chart

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import ru.mellerex.foodie.data.DialogData
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import app.main.screens.layoutParams
import kotlin.math.min

/**
 * The content lambda is optional: when it is null, a fixed 16 dp spacer takes its place so text
 * and buttons stay apart.
 */
@Composable
fun DialogContent(
    content: @Composable (ColumnScope.() -> Unit)?,
    data: DialogData,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The inset covers the sides and top only, so the gap below the header comes from the
        // custom content or the spacer that follows.
        Column(modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp)) {
            if (data.title != null) {
                // The title uses high alpha and the message below uses medium alpha, which gives
                // the title more emphasis with the same text colour.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                    TitleDialogContent(dialog = data).Content()
                }
            }
            // Skipping the row when both fields are null avoids an empty 16 dp top gap under the
            // title.
            if (data.imageId != null || data.message != null) {
                Row(
                    Modifier.fillMaxWidth().padding(top = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (data.imageId != null) {
                        // The image is decorative for accessibility (no description) and always 48
                        // dp, with 16 dp before the message.
                        Image(
                            painter = painterResource(data.imageId),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 16.dp).size(48.dp),
                        )
                    }
                    if (data.message != null) {
                        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                            MessageDialogContent(dialog = data).Content()
                        }
                    }
                }
            }
        }
        // The custom content runs in the outer Column's scope, so it gets full width without the
        // header's 16 dp side inset.
        if (content != null) {
            content()
        } else {
            Spacer(Modifier.height(16.dp))
        }
        // Buttons are right-aligned and drawn in a fixed order: cancel, ext, then done on the far
        // right.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (data.cancelLabel != null) {
                TextButton(
                    onClick = CancelActionHandler(data),
                    modifier =
                        Modifier.semantics(mergeDescendants = false) {
                            // The helper's result is applied to this semantics receiver.
                            // Descendants are not merged, so the button's own semantics come only
                            // from that helper.
                            CancelLabelSemantics(data)(this)
                        },
                ) {
                    // Calls the returned object's invoke to draw the cancel label inside the
                    // button.
                    with(CancelButtonContent(data)) { invoke() }
                }
            }
            if (data.extLabel != null) {
                // This 8 dp gap is drawn whenever ext is shown, whether or not a cancel button
                // precedes it.
                Spacer(Modifier.width(8.dp))
                TextButton(
                    onClick = ExtActionHandler(data),
                    modifier =
                        Modifier.semantics(mergeDescendants = false) {
                            ExtLabelSemantics(data)(this)
                        },
                ) {
                    with(ExtButtonContent(data)) { invoke() }
                }
            }
            if (data.doneLabel != null) {
                Spacer(Modifier.width(8.dp))
                TextButton(
                    onClick = DoneActionHandler(data),
                    modifier =
                        Modifier.semantics(mergeDescendants = false) {
                            DoneLabelSemantics(data)(this)
                        },
                ) {
                    // Unlike cancel and ext, the done label is drawn by calling a composable
                    // function directly.
                    DoneButtonContent(data)
                }
            }
        }
    }
}

/**
 * Draws a DialogData: title, image, message and its buttons. A dismiss request (back, tap outside) runs the
 * cancel action.
 */
@Composable
fun AppDialog(data: DialogData) {
    // All dialog drawing and dismiss handling is delegated to showDialog.
    showDialog(data)
}

/**
 * Dialog width: 90% of the window width, at most 310 dp on xsmall windows and 420 dp on others.
 */
fun dialogModifier(modifier: Modifier): Modifier = modifier.width(
    min(
        layoutParams.columnWidth * layoutParams.columns * 0.9f,
        if (layoutParams.sizeClass == "xsmall") 310f else 420f
    ).dp
)

/**
 * A text button with a label and an icon after it.
 */
@Composable
fun ActionRow(labelId: Int, endIcon: Int, action: () -> Unit) {
    // The label comes first, then an 8 dp gap, then the icon; the icon has no description, so
    // screen readers read only the label.
    TextButton(onClick = action) {
        Text(stringResource(labelId))
        Spacer(Modifier.width(8.dp))
        Icon(painterResource(endIcon), contentDescription = null)
    }
}

/**
 * The hint under an input field.
 */
@Composable
fun legendText(text: String) {
    // A medium-alpha caption with 4 dp of space above separates the hint from the field.
    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
        Text(text, Modifier.padding(top = 4.dp), style = MaterialTheme.typography.caption)
    }
}
