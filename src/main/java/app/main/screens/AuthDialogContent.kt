/*
 * Draws a two-step sign-in dialog chosen by state. A value of 0 shows a full-screen background and
 * a welcome card whose start button sets dialogState to 1. Any other value shows the
 * authentication card, with a Google sign-in button and a guest button whose click handler is a
 * RefreshAuthTokenAction. Both cards use the same scrollable dialogModifier container, padded by
 * spacing in dp.
 */
package app.main.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.action.parseHtml
import app.chart.dialogModifier
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

// Composable для содержимого диалога авторизации
@Composable
fun MainActivity.SignInPage(state: Int, spacing: Int, dialogState: MutableState<Int>) {
        // Names the activity receiver so the click lambda and the RefreshAuthTokenAction
        // constructor can pass it explicitly.
        val activity = this
        // Only exactly 0 selects the welcome step, and every other value, negatives included,
        // falls to the authentication step. The step comes from state, not from dialogState, so
        // the start button changes what is drawn only if the caller passes dialogState back in as
        // state.
        if (state == 0) {
            // Emitted before the dialog Box and without a description, as decoration;
            // ContentScale.Crop fills the whole area and cuts off any overflow instead of
            // letterboxing.
            Image(
                painter = painterResource(id = R.drawable.bg),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Padding comes after verticalScroll, so it sits inside the scrollable content and
            // scrolls with it rather than staying fixed around it.
            Box(
                modifier = dialogModifier(Modifier)
                    .verticalScroll(rememberScrollState())
                    .padding(spacing.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(modifier = Modifier) {
                    // The welcome texts use the splashBackground color resource, while the
                    // authentication step leaves its text colors to the theme.
                    Text(
                        text = stringResource(R.string.welcome_dialog_title),
                        style = MaterialTheme.typography.h6,
                        color = colorResource(id = R.color.splashBackground)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.welcome_dialog_message),
                        style = MaterialTheme.typography.body1,
                        color = colorResource(id = R.color.splashBackground)
                    )
                    Spacer(modifier = Modifier.height(32.dp))
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
                        val startLabel = stringResource(R.string.start_label)
                        // The content description repeats the visible label. Clicking only sets
                        // dialogState to 1; it neither signs in nor changes state itself.
                        Button(
                            onClick = {
                                dialogState.value = 1
                            },
                            modifier = Modifier
                                .semantics { contentDescription = startLabel }
                        ) { Text(text = startLabel) }
                    }
                }
            }
        } else {
            Box(
                modifier = dialogModifier(Modifier)
                    .verticalScroll(rememberScrollState())
                    .padding(spacing.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(modifier = Modifier) {
                    Text(
                        text = stringResource(R.string.auth_dialog_title),
                        style = MaterialTheme.typography.h6
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // The message resource goes through parseHtml with the current system
                    // dark-theme flag, so the string may carry markup rather than plain text.
                    Text(
                        text = parseHtml(stringResource(R.string.auth_dialog_message), 0.0, isSystemInDarkTheme()),
                        style = MaterialTheme.typography.body1
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
                        val signInLabel = stringResource(R.string.sign_in_label)
                        // Hands off to the activity's startGoogleSignIn; nothing here waits for or
                        // reads a result.
                        Button(
                            onClick = {
                                activity.startGoogleSignIn()
                            },
                            modifier = Modifier
                                .semantics { contentDescription = signInLabel }
                        ) { Text(text = signInLabel) }
                    }
                    Spacer(modifier = Modifier.height(32.dp))
                    // The guest explanation goes through the same parseHtml call as the main
                    // message.
                    Text(
                        text = parseHtml(stringResource(R.string.auth_dialog_message_guest), 0.0, isSystemInDarkTheme()),
                        style = MaterialTheme.typography.body1
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
                        // The outlined style sets the guest option apart from the filled sign-in
                        // button, and its click handler is a RefreshAuthTokenAction object rather
                        // than a lambda.
                        val guestLabel = stringResource(R.string.sign_in_guest_label)
                        // Guest mode signs in anonymously.
                        OutlinedButton(
                            onClick = RefreshAuthTokenAction(activity),
                            modifier = Modifier
                                .semantics { contentDescription = guestLabel }
                        ) { Text(text = guestLabel) }
                    }
                }
            }
        }
}
