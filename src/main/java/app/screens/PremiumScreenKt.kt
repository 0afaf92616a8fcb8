/*
 * Renders the premium screen: a brand image with a scrolling panel over it that compares free and
 * premium features and offers purchases or upgrades from the loaded billing products.
 * PremiumScreen starts a product query and hosts PremiumOptionsInvoke, which picks one of three
 * states: no products loaded, no premium held, or premium held. Product data comes from
 * activity.uiModel.billingProducts, which loadProducts fills in the background, so the composables
 * recompose when that value changes. Purchase, refresh, upgrade and manage actions are passed back
 * to the activity through helper functions.
 */
package app.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.action.parseHtml
import app.billing.SkuDetailsSubsCoroutine
import app.main.screens.rememberVerticalScrollState
import com.android.billingclient.api.SkuDetails
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.PurchaseData
import ru.mellerex.foodie.data.ScreenData

@Composable
fun MainActivity.PremiumScreen(screenData: ScreenData) {
    // The products are queried each time the screen opens.
    LaunchedEffect(screenData) { loadProducts() }
    // The image and the scrolling column share one Box, so the column is drawn on top of the image
    // rather than below it.
    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) lets the Box take all the height the outer Column has left.
        Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)) {
            Image(painter = painterResource(id = R.drawable.brand),
                  contentDescription = null,
                  modifier = Modifier
                      .fillMaxWidth()
                      .aspectRatio(2f),
                  contentScale = ContentScale.Fit
            )
            // The scroll state comes from rememberVerticalScrollState with screenData as its
            // argument.
            Column(modifier = Modifier
                       .fillMaxSize()
                       .verticalScroll(rememberVerticalScrollState(screenData))) {
                // This spacer has the same 2:1 aspect ratio as the image, so at scroll position
                // zero the content starts just below the image and then scrolls up over it.
                Spacer(modifier = Modifier
                           .fillMaxWidth()
                           .aspectRatio(2f))
                // Surface paints its own background colour, so the content hides the image as it
                // scrolls over it.
                Surface {
                    PremiumOptionsInvoke(this@PremiumScreen)
                }
            }
        }
    }
}

@Composable
private fun PremiumOptionsInvoke(activity: MainActivity) {
    Column(modifier = Modifier
               .fillMaxWidth()
               .padding(16.dp)) {
        // Read once here and passed to every parseHtml call in this function.
        val isDarkTheme = isSystemInDarkTheme()
        val about = activity.getString(R.string.premium_about)
        Text(
            text = parseHtml(about, null, isDarkTheme),
            style = MaterialTheme.typography.h2
        )
        PremiumOptions()
        // The list is rebuilt only when the billingProducts pair changes. It holds the products of
        // the pair's second element, cheapest first, followed by those of the first element,
        // cheapest first. Indices into this combined list are used for selection further down.
        val products = remember(activity.uiModel.billingProducts) {
            activity.uiModel.billingProducts.second.sortedBy { it.priceAmountMicros } +
                activity.uiModel.billingProducts.first.sortedBy { it.priceAmountMicros }
        }
        when {
            // An empty product list means billing data has not arrived; the button queries the
            // products again.
            products.isEmpty() -> {
                val noData = activity.getString(R.string.premium_no_data)
                Text(text = parseHtml(noData, null, isDarkTheme),
                     style = MaterialTheme.typography.h2)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    horizontalArrangement = Arrangement.End
                ) {
                    OutlinedButton(
                        onClick = {
                            activity.loadProducts()
                        },
                        content = { PremiumPurchaseButtonText(activity)(this) }
                    )
                }
            }
            // The products are loaded but the user holds no premium, so the sale offer is shown.
            !activity.uiModel.hasPremium -> {
                // The sale text includes the last day of the current month, formatted with
                // dateFormatLong. The shared activity.calendar is moved to that day.
                val premiumRemainFormat: String = activity.getString(
                    R.string.premium_sale, activity.dateFormatLong.format(
                        activity.calendar.getMonthEnd(Date())
                    )
                )
                Text(text = parseHtml(premiumRemainFormat, null, isDarkTheme),
                     style = MaterialTheme.typography.h2)
                Spacer(modifier = Modifier.height(16.dp))
                // The sale block needs both the version and the forever product in the list. If
                // either one is missing, nothing below the sale text is drawn: no prices, no buy
                // button and no refresh option.
                products.firstOrNull {
                    it.sku == activity.getString(R.string.google_play_premium_version_sku)
                }?.let { versionSku: SkuDetails ->
                    products.firstOrNull {
                        it.sku == activity.getString(R.string.google_play_premium_forever_sku)
                    }?.let { foreverSku: SkuDetails ->
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 12.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // regular price struck through next to the sale price
                            Row(verticalAlignment = Alignment.Bottom) {
                                // The forever product's price is struck through as the regular
                                // price, and the version product's price is shown larger beside it
                                // as the sale price.
                                Text(
                                    text = foreverSku.price,
                                    modifier = Modifier.alignBy(FirstBaseline),
                                    textDecoration = TextDecoration.LineThrough,
                                    style = MaterialTheme.typography.h6
                                )
                                Spacer(modifier = Modifier.size(12.dp))
                                Text(
                                    text = versionSku.price,
                                    modifier = Modifier.alignBy(FirstBaseline),
                                    color = MaterialTheme.colors.onPrimary,
                                    style = MaterialTheme.typography.h4
                                )
                            }
                        }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 20.dp, bottom = 24.dp),
                            horizontalArrangement = Arrangement.End
                        ) {
                            // A tap builds the purchase action for the version product and runs it
                            // at once.
                            Button(
                                onClick = { PurchaseSkuClick(activity, versionSku)() },
                                content = { PremiumPurchaseButtonText(activity)(this) }
                            )
                        }
                        // ContentAlpha.medium makes the refresh explanation appear dimmer than the
                        // main text.
                        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                            PremiumRefreshContent(activity, isDarkTheme)()
                        }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 24.dp),
                            horizontalArrangement = Arrangement.End
                        ) {
                            // The action object is built and invoked inside the lambda, so a new
                            // one is made on each tap.
                            OutlinedButton(
                                onClick = { PremiumRefreshDialogAction(activity)() },
                                content = { PremiumRefreshButtonLabel(activity)(this) }
                            )
                        }
                    }
                }
            }
            else -> {
                // Premium is held. Details are shown only when purchase data exists and its sku
                // matches a loaded product. Otherwise this branch draws nothing.
                val purchaseData = activity.uiModel.billingPurchaseData
                if (purchaseData != null) {
                    val skuDetails = products.firstOrNull { it.sku == purchaseData.sku }
                    if (skuDetails != null) {
                        // The "inapp" type marks a one-time purchase, which is treated as the
                        // forever pass. Any other type is treated as a subscription and its title
                        // goes into the status text.
                        val isForever = skuDetails.type == "inapp"
                        val premiumStatusText = if (isForever) {
                            activity.getString(R.string.premium_has_pass_forever)
                        } else {
                            activity.getString(R.string.premium_has_pass_sub, skuDetails.title)
                        }
                        Text(
                            text = parseHtml(premiumStatusText, null, isDarkTheme),
                            style = MaterialTheme.typography.h2
                        )
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 20.dp),
                            backgroundColor = colorResource(R.color.flatCard),
                            elevation = 0.dp
                        ) {
                            PurchaseContent(purchaseData, activity, isForever)
                        }
                        // Upgrade options are offered only to subscribers. Holders of the forever
                        // pass see a closing message instead.
                        if (!isForever) {
                            Text(
                                text = activity.getString(R.string.premium_upgrade),
                                modifier = Modifier.padding(bottom = 8.dp),
                                style = MaterialTheme.typography.h3
                            )
                            // Selection starts at index 0 and stays across recompositions. It
                            // always holds a position in the combined products list, and only a
                            // row's click can change it.
                            var selectedIndex by remember { mutableStateOf(0) }
                            products.forEachIndexed { i, skuData ->
                                if (skuData.type == "subs") {
                                    // Only subscriptions that cost strictly more than the current
                                    // one are listed, so the current plan itself is left out. For
                                    // example, with a current plan at 1,000,000 micros, a plan at
                                    // 3,000,000 is shown and one at 1,000,000 is not.
                                    if (skuData.priceAmountMicros > skuDetails.priceAmountMicros) {
                                        SubscriptionCard(
                                            activity,
                                            skuData,
                                            i == selectedIndex
                                        )
                                        {
                                            selectedIndex = i
                                        }
                                    }
                                } else {
                                    if (skuData.sku == activity.getString(R.string.google_play_premium_version_sku)) {
                                    } else {
                                        // A null autoRenewing counts as false. While the
                                        // subscription renews, the one-time product is shown with
                                        // a notice but cannot be selected.
                                        val autoRenewing = purchaseData.autoRenewing == true
                                        if (autoRenewing) {
                                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                                AutoRenewingNotice(activity)
                                            }
                                        }
                                        ProductCard(
                                            activity,
                                            skuData,
                                            i == selectedIndex,
                                            !autoRenewing
                                        ) {
                                            selectedIndex = i
                                        }
                                    }
                                }
                            }
                            // The upgrade button appears only when the selected index is above 0.
                            // The initial selection therefore never shows it, and neither does a
                            // tap on the first product in the list. The selected product replaces
                            // the current subscription.
                            products[selectedIndex].takeIf { selectedIndex > 0 }?.let { upgradeSku ->
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 20.dp, bottom = 16.dp),
                                    horizontalArrangement = Arrangement.End
                                ) {
                                    Button(
                                        onClick = { activity.replaceSubscription(upgradeSku) },
                                        content = { UpgradeButtonText(activity) }
                                    )
                                }
                            }
                        } else {
                            Text(
                                text = parseHtml(
                                    activity.getString(R.string.premium_has_pass_forever_2),
                                    null, isDarkTheme
                                ),
                                style = MaterialTheme.typography.h2
                            )
                        }
                    }
                }
            }
        }
        // The contacts text appears at the bottom in every state, including when no products are
        // loaded.
        Spacer(modifier = Modifier.height(16.dp))
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            PremiumContactsText(activity)()
        }
    }
}

/** Comparison table of the free and premium features. */
@Composable
fun PremiumOptions(topPadding: Dp = 16.dp,
                   bottomPadding: Dp = 28.dp,
                   iconTint: Color = MaterialTheme.colors.onPrimary,
) {
    // Each row uses the same layout: a label with weight 1f, then two columns 80dp wide, one for
    // free and one for premium. The second and fourth rows get the flatCard background so the rows
    // alternate in shade.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topPadding, bottom = bottomPadding)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The empty label cell takes up the label column's width, so the two headers line up
            // above the value columns.
            BodyText(
                text = "",
                modifier = Modifier.weight(1f)
            )
            HeaderText(stringResource(R.string.premium_details_header_free))
            HeaderText(stringResource(R.string.premium_details_header_premium))
        }
        Row(
            modifier = Modifier
                .background(colorResource(R.color.flatCard)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BodyText(
                text = stringResource(R.string.premium_details_option_0),
                modifier = Modifier.weight(1f)
            )
            // In the feature rows, "-" uses the default colour and weight, while "+" uses iconTint
            // in bold.
            CounterButton(
                text = "-",
                iconTint = null
            )
            CounterButton(
                text = "+",
                iconTint = iconTint
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BodyText(
                text = stringResource(R.string.premium_details_option_2),
                modifier = Modifier.weight(1f)
            )
            CounterButton(
                text = "-",
                iconTint = null
            )
            CounterButton(
                text = "+",
                iconTint = iconTint
            )
        }
        Row(
            modifier = Modifier
                .background(colorResource(R.color.flatCard)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BodyText(
                text = stringResource(R.string.premium_details_option_3),
                modifier = Modifier.weight(1f)
            )
            // This row is reversed: "+" is in the free column and "-" in the premium column.
            CounterButton(
                text = "+",
                iconTint = iconTint
            )
            CounterButton(
                text = "-",
                iconTint = null
            )
        }
    }
}

@Composable
fun HeaderText(text: String) {
    // The fixed 80dp width matches CounterButton, so headers and values line up in the same
    // columns.
    Text(
        text = text,
        modifier = Modifier
            .width(80.dp)
            .padding(2.dp, 10.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.caption
    )
}

@Composable
fun BodyText(text: String, modifier: Modifier = Modifier) {
    // The padding is added after the caller's modifier, so a weight passed in still controls the
    // width and the padding goes on top of it.
    Text(
        text = text,
        modifier = modifier
            .padding(vertical = 12.dp)
            .padding(start = 16.dp),
        style = MaterialTheme.typography.caption
    )
}

@Composable
fun CounterButton(
    text: String,
    iconTint: Color? = null
) {
    // With no tint, Color.Unspecified leaves the colour to the Text style and the current content
    // colour, and the font weight is left unset as well.
    val mColor = iconTint ?: Color.Unspecified
    Text(
        text = text,
        modifier = Modifier
            .width(80.dp)
            .padding(2.dp)
            .padding(vertical = 8.dp),
        color = mColor,
        fontWeight = if (iconTint == null) null else FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.subtitle1
    )
}

@Composable
fun ProductCard(activity: MainActivity,
                details: SkuDetails,
                selected: Boolean,
                enabled: Boolean = true,
                onClick: () -> Unit) {
    // enabled has two effects: it dims the whole card to ContentAlpha.disabled, and it is passed
    // on to the row and radio button so that taps are ignored.
    val contentAlpha = if (enabled) {
        ContentAlpha.high
    } else {
        ContentAlpha.disabled
    }
    CompositionLocalProvider(LocalContentAlpha provides contentAlpha) {
        PurchaseButton(selected = selected, enabled = enabled, onClick = onClick, details = details, activity = activity)
    }
}

@Composable
fun SubscriptionCard(
    activity: MainActivity,
    details: SkuDetails,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The row and its RadioButton share one onClick, so a tap on either one selects the
    // subscription.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(selected = selected, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.size(16.dp))
        RadioButton(selected = selected, onClick = onClick)
        Spacer(modifier = Modifier.size(32.dp))
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 12.dp)
        ) {
            // A non-blank introductory price counts as an offer. The regular price is then struck
            // through and the introductory price is shown next to it.
            val hasIntroductoryOffer = details.introductoryPrice.isNotBlank()
            when (hasIntroductoryOffer) {
                true -> {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = details.price,
                            textDecoration = TextDecoration.LineThrough,
                            style = MaterialTheme.typography.subtitle1
                        )
                        Spacer(modifier = Modifier.size(8.dp))
                        Text(
                            text = details.introductoryPrice,
                            color = MaterialTheme.colors.onPrimary,
                            style = MaterialTheme.typography.h6
                        )
                    }
                }
                false -> {
                    Text(text = details.price, style = MaterialTheme.typography.h6)
                }
            }
            // The ISO 8601 period picks an index into premium_details_subs_labels and a day count.
            // For example, "P3M" gives index 2 and 90 days. Any value not listed gives index 0 and
            // 7 days.
            val subscriptionPeriod = details.subscriptionPeriod
            // map subscription period to array index
            val (indexSubPeriod: Int, days: Int) = when (subscriptionPeriod) {
                "P1M" -> 1 to 30
                "P3M" -> 2 to 90
                "P6M" -> 3 to 180
                "P1Y" -> 4 to 365
                else -> {
                    0 to 7
                }
            }
            val period = activity.resources.getStringArray(R.array.premium_details_subs_labels)[indexSubPeriod]
            // The description is wrapped in a composable lambda so that CompositionLocalProvider
            // can run it as its content at medium alpha.
            val premiumDescriptionComposable = (@Composable {
                PremiumDescriptionComposable(activity, hasIntroductoryOffer, period, details, days)()
            })
            val contentAlpha = ContentAlpha.medium
            CompositionLocalProvider(LocalContentAlpha provides contentAlpha, content = premiumDescriptionComposable)
        }
    }
}

/** Queries the products: subscriptions, then one-time products, into uiModel.billingProducts. */
fun MainActivity.loadProducts() {
    // Runs in uiModel's viewModelScope on Dispatchers.IO, so the query is not cancelled when the
    // composable leaves the screen. Each call launches a separate coroutine.
    uiModel.viewModelScope.launch(Dispatchers.IO) { SkuDetailsSubsCoroutine(this@loadProducts).run() }
}

/** The last day of the month of date, at the time of day of date. */
private fun Calendar.getMonthEnd(date: Date): Date {
    // The calendar is changed in place and stays at the result afterwards. Only the day of the
    // month is replaced, so a date on the 10th of a 30-day month gives the 30th at the same time
    // of day.
    time = date
    set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
    return time
}

/** Actions on the held purchase: refresh its data and, for a subscription, manage it in the store. */
@Composable
private fun PurchaseContent(purchaseData: PurchaseData, activity: MainActivity, isForever: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.End
    ) {
        // PremiumRefreshDialogAction's result is used directly as the click handler here, while
        // PremiumOptionsInvoke wraps the call in a lambda instead.
        OutlinedButton(onClick = PremiumRefreshDialogAction(activity)) {
            PremiumRefreshOutlinedButtonContent(activity)
        }
        // Forever purchases have nothing to manage in the store, so only subscriptions get the
        // manage button.
        if (!isForever) {
            Spacer(modifier = Modifier.size(8.dp))
            OutlinedButton(onClick = ManageSubscriptionAction(activity, purchaseData)) {
                PremiumManageButtonContent(activity)
            }
        }
    }
}

/** Tells that the one-time product can be bought once the subscription no longer renews. */
@Composable
private fun AutoRenewingNotice(activity: MainActivity) {
    Text(
        text = activity.getString(R.string.premium_auto_renewing),
        modifier = Modifier.padding(bottom = 8.dp),
        style = MaterialTheme.typography.caption
    )
}

@Composable
private fun UpgradeButtonText(activity: MainActivity) {
    Text(text = activity.getString(R.string.premium_upgrade))
}

/** A selectable one-time product: its price and title. */
@Composable
private fun PurchaseButton(
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    details: SkuDetails,
    activity: MainActivity
) {
    // enabled is applied to both the selectable row and the RadioButton, so a disabled product
    // cannot be selected from either one.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(selected = selected, enabled = enabled, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.size(16.dp))
        RadioButton(selected = selected, onClick = onClick, enabled = enabled)
        Spacer(modifier = Modifier.size(32.dp))
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 12.dp)
        ) {
            Text(text = details.price, style = MaterialTheme.typography.h6)
            Text(text = details.title, style = MaterialTheme.typography.caption)
        }
    }
}
