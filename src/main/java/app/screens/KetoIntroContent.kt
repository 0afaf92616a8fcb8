/*
 * Builds the keto intro card as a column: a cropped banner image, then the keto_intro string
 * rendered as styled text, then a right-aligned button wired to activity.showStudy.
 */
package app.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.action.parseHtml
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

@Composable
fun KetoIntroContent(activity: MainActivity) {
    // This raw string is passed through parseHtml before it is shown.
    val introHtml = activity.getString(R.string.keto_intro)
    Column {
        // aspectRatio(4f) makes the height a quarter of the full width, so 360dp wide gives 90dp
        // tall. Crop scales the image to cover that box.
        Image(
            painter = painterResource(id = R.drawable.image1),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().aspectRatio(4f),
            contentScale = ContentScale.Crop,
        )
        // The chained paddings give 16dp on the left, right and top, but none below.
        Text(
            text = parseHtml(introHtml),
            modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp),
            style = MaterialTheme.typography.body2,
        )
        Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.End) {
            // The button opens the keto lessons screen.
            Button(onClick = { activity.showStudy() }) {
                // The value returned by DetailsLabelButtonContent is invoked here, inside the
                // Button's content.
                DetailsLabelButtonContent(activity)()
            }
        }
    }
}
