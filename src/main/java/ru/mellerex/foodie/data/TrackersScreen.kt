/*
 * Describes the trackers screen: drawing passes this object to the imported trackers composable,
 * and its title is one fixed string resource.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.screens.TrackersScreen as showTrackers
import ru.mellerex.foodie.MainActivity

class TrackersScreen : ScreenData() {

  @Composable
  override fun Draw(activity: MainActivity) {
    activity.showTrackers(this)
  }

  override val title: String
      @Composable get() {
    return stringResource(ru.mellerex.foodie.R.string.part_data)
  }

}
