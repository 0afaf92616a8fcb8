package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.KetoLesson

/**
 * Opening the lesson is delegated to openLesson.
 */
class OpenKetoLessonAction(private val activity: MainActivity, private val lesson: KetoLesson) : () -> Unit {
    override fun invoke() {
        openLesson(activity, lesson)
    }
}
