/*
 * Holds two shared composable lambdas as mutable JVM fields. One is a back-arrow icon whose
 * content description comes from a string resource. The other is a full-width, caption-styled line
 * of text. Resources are looked up each time a lambda is composed, not when the object loads.
 */
package app.main.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.mellerex.foodie.R

object ComposableSingletons {

    @JvmField
    var closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_baseline_arrow_back_24px),
            contentDescription = stringResource(id = R.string.close_label)
        )
    }

    @JvmField
    var versionLabelLambda: @Composable () -> Unit = {
        Text(
            text = "version 1.5.6",
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.caption
        )
    }
}
