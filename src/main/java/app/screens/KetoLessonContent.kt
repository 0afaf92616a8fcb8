/*
 * Shows a lesson's description in body2 style, resolving descriptionId with stringResource from
 * the composition's resources.
 */
package app.screens

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.mellerex.foodie.data.KetoLesson

@Composable
fun KetoLessonContent(lesson: KetoLesson) {
    Text(text = stringResource(id = lesson.descriptionId), style = MaterialTheme.typography.body2)
}
