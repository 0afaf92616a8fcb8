package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import ru.mellerex.foodie.MainActivity

/**
 * Screen state for the trackers list, titled with the part_data string.
 */
class TrackersScreen : ScreenData() {

  @Composable
  override fun Draw(activity: MainActivity) {
    screens.TrackersScreen(activity, this)
  }

  @Composable
  override fun getTitle(): String {
    return strings.StringResources.getString(ru.mellerex.foodie.R.string.part_data)
  }

}
