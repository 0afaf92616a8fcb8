/*
 * Shows one tip from grouped string-array resources, with an optional group title and buttons that
 * move between tips and groups. Each entry of meals pairs an optional title string id with a
 * string-array id. Two remembered states, group and tip, index into these. The panel itself only
 * reads the states; they are also handed to the three action objects, and any change those objects
 * make appears on the next recomposition.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.action.parseHtml as formattedText
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

@Composable
fun RandomTipPanel(
    meals: List<Pair<Int?, Int>>,
    activity: MainActivity
) {
    Column {
        // The starting group and tip are picked at random once and then kept
        val group = remember { mutableStateOf((Math.random() * meals.lastIndex).toInt()) }
        // A null first entry means the group has no title, so the title row is left out and a 16
        // dp spacer keeps the gap above the tip.
        val groupTitle = meals[group.value].first?.let { activity.getString(it) }
        // The tip array is looked up again on every recomposition, so it always follows the
        // current group index.
        val groupTips = activity.getResources().getStringArray(meals[group.value].second)
        // tip indexes into the current group's array, so anything that changes group must keep tip
        // inside the new array's bounds, or the tip Text below throws.
        val tip = remember { mutableStateOf((Math.random() * groupTips.lastIndex).toInt()) }
        if (groupTitle != null) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Medium content alpha dims the group title relative to the tip text.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    TipGroupTitle(groupTitle)
                }
                IconButton(onClick = CycleIndexAction(meals, group, tip)) {
                    TipPanelIconContent(activity)
                }
            }
        } else Spacer(modifier = Modifier.height(16.dp))
        // Tip strings pass through formattedText, imported from app.action.parseHtml, instead of
        // being shown raw.
        Text(
            formattedText(groupTips[tip.value]),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = MaterialTheme.typography.body2
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            horizontalArrangement = Arrangement.End
        ) {
            // Both text buttons are right-aligned with an 8 dp gap. They get the same group and
            // tip states as the icon button, and the next button also gets the current groupTips
            // array.
            TextButton(onClick = CycleGroupAction(meals, activity, tip, group)) {
                PrevLabelTextButtonContent(activity)
            }
            Spacer(modifier = Modifier.width(8.dp))
            TextButton(onClick = CyclicIndexAdvanceAction(groupTips, meals, tip, group)) {
                CoachTipNextButtonContent(activity)
            }
        }
    }
}

@Composable
private fun RowScope.TipGroupTitle(title: String) {
    // weight(1f) lets the title take the row's free width, which pushes the icon button to the
    // end.
    Text(title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.subtitle2)
}

// The icon button steps on to the next group of tips
@Composable
private fun TipPanelIconContent(activity: MainActivity) {
    Icon(
        painterResource(R.drawable.ic_navigate_next_black_24dp),
        contentDescription = activity.getString(R.string.coach_task_details_tips_next)
    )
}
