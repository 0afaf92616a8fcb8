/*
 * Robolectric UI tests that start the app as a guest and drive its Compose scene through the food
 * list, recipes, meals and lessons. Each test gets a fresh activity from startAsGuest, finds nodes
 * by their joined text or icon description and clicks them. It then checks the texts on screen,
 * fields of the user's Firestore document read back from the local cache, the model's action
 * history or captured analytics log lines.
 */
package ru.mellerex.foodie

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.screens.saveCourse
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import ru.mellerex.foodie.data.Course

/** Food catalogue, recipes, meals and keto lessons, reached from the dashboard. */
@RunWith(RobolectricTestRunner::class)
class FoodTest {
    /**
     * Reads one field of the signed-in user's document from the local Firestore cache, and the
     * dotted path reaches into nested maps. The task is read without waiting, so the cache read
     * must already have finished when this runs, and a failed read comes out as an exception
     * rather than null.
     */
    private fun MainActivity.stored(field: String) = FirebaseFirestore.getInstance().collection("users")
        .document(uiModel.firebaseUser!!.uid).get(Source.CACHE).getResult(RuntimeException::class.java).get(field, Any::class.java)

    @Test
    fun searchFromTheTopBarNarrowsTheFoodList() {
        val scene = startAsGuest().composeScene!!
        scene.tap("Good foods")
        // The group header and its items form one text, joined by spaces, so the count and the
        // exact order of all twelve items are checked at once.
        scene.onText("Eggs (12) Eggs item 3, Eggs item 4, Eggs item 5, Eggs item 1, Eggs item 2, Eggs item 12, " +
            "Eggs item 6, Eggs item 11, Eggs item 8, Eggs item 9, Eggs item 10, Eggs item 7.")
        scene.click(scene.onIcon("Search"))
        // type sets the whole text of the field, so each call replaces the previous query instead
        // of adding to it.
        scene.type("item 3")
        scene.onText("Eggs (1) Eggs item 3.")
        // onText only proves the new header exists, so this also checks that the twelve-item
        // header is gone.
        assertTrue(scene.texts().none { it.startsWith("Eggs (12)") })
        scene.type("no such food")
        scene.onText("Nothing found")
    }

    @Test
    fun likeIsSavedAndTheFiltersNarrowTheListUntilReset() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        scene.tap("Good foods")
        scene.tap("Eggs (12)")
        scene.click(scene.onText("Eggs item 4"))
        scene.onText("Eggs item 4 Protein 11.1 g, fat 0.0 g, carbs 0.0 g, 44 kcal per 100 g")
        // The icon described by the item's name is its like toggle, and clicking it writes the
        // item's id to the liked list in the user's settings.
        scene.click(scene.onIcon("Eggs item 4"))
        assertEquals(listOf("4cf485f4-e433-46f9-8823-b2c083a97b04"), activity.stored("settings.foodFilter.likedItems"))
        // Liked works as a toggle: when it is on, only the one liked egg is left, and when it is
        // off again, all twelve return.
        scene.click(scene.onText("Liked"))
        scene.onText("Eggs (1)")
        scene.click(scene.onText("Liked"))
        scene.onText("Eggs (12)")
        // tolerance: "Not allowed" keeps the items whose level value is 0
        scene.click(scene.onText("Allowed"))
        scene.click(scene.onText("Not allowed"))
        // No Eggs header is left at all, not even with a zero count, so a group with no matching
        // item is not shown.
        assertTrue(scene.texts().none { it.startsWith("Eggs (") })
        // tap fails when no node has that text, so this checks that the Dairy group keeps all
        // fifteen items under the same filter.
        scene.tap("Dairy (15)")
    }

    @Test
    fun recipeDetailsShowIngredientsWithTheirNutrientsAndSteps() {
        val scene = startAsGuest().composeScene!!
        scene.tap("Keto recipes")
        // The group's title and the number after it are one node's texts, joined by a space.
        scene.click(scene.onText("Recipe group 4 7"))
        scene.click(scene.onText("Recipe 1 Recipe 1 description"))
        scene.onText("Vegetables item 31 2 medium")
        // 2 medium = 2 × 100 g by the mass links
        scene.onText("Protein 108.7 g, fat 8.4 g, carbs 48.3 g, 696 kcal for 4 servings")
        scene.onText("Cooking tip 1")
        scene.onText("Recipe 1, step 3")
    }

    @Test
    fun mealDetailsListTheMealsRecipesAndFood() {
        val scene = startAsGuest().composeScene!!
        scene.tap("Keto meals")
        scene.click(scene.onText("Meal 1"))
        scene.onText("Vegetables item 42 150 g")
        scene.click(scene.onText("Recipe 1 Recipe 1 description 1"))
        scene.onText("Recipe 1 introduction")
    }

    @Test
    fun mealMarkedDoneGoesIntoTheHistory() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        // The course ends a day (86400 s) from now and its meal alarm went off 60 s ago, so a meal
        // reminder is already due when the dashboard is drawn. passiveOn is turned off on the
        // course that byLevel returns.
        activity.saveCourse(Course(finishTime = Timestamp(Timestamp.now().seconds + 86400, 0), level = 2,
            mealAlarm = Timestamp(Timestamp.now().seconds - 60, 0)).byLevel().copy(passiveOn = false))
        scene.idle()
        // The last text that mentions the late meal is the one opened, and its Done button records
        // the meal.
        scene.click(scene.onText(scene.texts().last { it.contains("Late meal") }))
        scene.click(scene.onText("Done"))
        // The action lands in the history asynchronously, so the test polls the model instead of
        // asserting right after the click.
        scene.idleUntil { activity.uiModel.history.isNotEmpty() }
        assertEquals(listOf("meal" to "tracker_meal"), activity.uiModel.history.map { it.typeGroup to it.type })
    }

    @Test
    fun lessonOpensFromTheListIsLoggedAndKeepsTheFontSize() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        scene.click(scene.onText("Details"))
        scene.click(scene.onText("Keto lesson 2 Keto lesson 2 description"))
        scene.onText("Keto lesson 2 text")
        // The opened lesson is logged as a study_lesson analytics event naming keto_2, found in
        // Robolectric's captured log for that tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { "study_lesson" in it.msg && "keto_2" in it.msg })
        scene.click(scene.onText("Zoom in"))
        // One Zoom in step stores a read font size of 1 in the user's settings.
        assertEquals(1, activity.stored("settings.readFontSize"))
    }
}
