/*
 * Defines the names of Firestore collections and fields, plus the ids of action groups, trackers
 * and calculators. It also links each tracker or calculator id to the class that holds its params.
 * getHistoryActions reads these names from a query snapshot. It builds each Action and then fills
 * its params, choosing the class by the action's type group first and then by its type.
 */
package ru.mellerex.foodie.data

import com.google.firebase.firestore.QuerySnapshot

/** Firestore collection and property names, action ids and their params classes. **/

//db props
const val DB_COL_USERS = "users"
/**
 * The actions and schedule collections are referred to here only by name.
 */
const val DB_COL_USER_ACTIONS = "actions"
const val DB_COL_USER_SCHEDULE = "schedule"
// schedule
const val DB_COL_USER_SCHEDULE_TYPE = "type"
/**
 * The schedule field "timestamp" shares its name with DB_PROP_TIMESTAMP.
 */
const val DB_COL_USER_SCHEDULE_TIMESTAMP = "timestamp"

const val DB_PROP_TIMESTAMP = "timestamp"

//action types group
const val ACTION_TYPE_GROUP_MEASURES = "tracker"
/**
 * The measures group is stored as "tracker", so it does not match its constant name.
 */
const val ACTION_TYPE_GROUP_WATER = "water"
const val ACTION_TYPE_GROUP_MEAL = "meal"
const val ACTION_TYPE_GROUP_SLEEP = "sleep"
const val ACTION_TYPE_GROUP_CALC = "calc"
const val ACTION_TYPE_GROUP_LESSON = "lesson"

//trackers
const val TRACKER_ID_WATER = "${ACTION_TYPE_GROUP_MEASURES}_water"
const val TRACKER_ID_MEAL = "${ACTION_TYPE_GROUP_MEASURES}_meal"
const val TRACKER_ID_PASSIVE = "${ACTION_TYPE_GROUP_MEASURES}_passive"
const val TRACKER_ID_SLEEP = "${ACTION_TYPE_GROUP_MEASURES}_sleep"
const val TRACKER_ID_WEIGHT = "${ACTION_TYPE_GROUP_MEASURES}_weight"
const val TRACKER_ID_GIRTHS = "${ACTION_TYPE_GROUP_MEASURES}_girths"
const val TRACKER_ID_SKINFOLDS = "${ACTION_TYPE_GROUP_MEASURES}_skinfolds"

// calcs
const val CALC_ID_BMI = "${ACTION_TYPE_GROUP_CALC}_bmi"
const val CALC_ID_WEIGHT = "${ACTION_TYPE_GROUP_CALC}_ideal_weight"
const val CALC_ID_FEMALE = "${ACTION_TYPE_GROUP_CALC}_ideal_female"
const val CALC_ID_MALE = "${ACTION_TYPE_GROUP_CALC}_ideal_male"
const val CALC_ID_BODY = "${ACTION_TYPE_GROUP_CALC}_fat_body"
const val CALC_ID_CALIPER = "${ACTION_TYPE_GROUP_CALC}_fat_caliper"
const val CALC_ID_WATER = "${ACTION_TYPE_GROUP_CALC}_water"
const val CALC_ID_CPFC = "${ACTION_TYPE_GROUP_CALC}_cpfc"
const val CALC_ID_HEART_RATE = "${ACTION_TYPE_GROUP_CALC}_heart_rate"

/**
 * The key is Action.type. Weight, girths and skinfolds share MeasuresParams. Lesson ids are absent
 * because lessons are resolved by type group instead.
 */
private val actionsParamsMap: Map<String, Class<out ActionParams>> = mapOf(
        TRACKER_ID_WATER to WaterParams::class.java,
        TRACKER_ID_MEAL to MealParams::class.java,
        TRACKER_ID_PASSIVE to PassiveParams::class.java,
        TRACKER_ID_SLEEP to SleepParams::class.java,
        TRACKER_ID_WEIGHT to MeasuresParams::class.java,
        TRACKER_ID_GIRTHS to MeasuresParams::class.java,
        TRACKER_ID_SKINFOLDS to MeasuresParams::class.java,
        CALC_ID_BMI to BmiParams::class.java,
        CALC_ID_WEIGHT to IdealWeightParams::class.java,
        CALC_ID_FEMALE to IdealFemaleParams::class.java,
        CALC_ID_MALE to IdealMaleParams::class.java,
        CALC_ID_BODY to FatBodyParams::class.java,
        CALC_ID_CALIPER to FatCaliperParams::class.java,
        CALC_ID_WATER to WaterNormParams::class.java,
        CALC_ID_CPFC to CpfcParams::class.java,
        CALC_ID_HEART_RATE to HeartRateParams::class.java
)

/**
 * The map is exposed through its read-only Map interface.
 */
fun getActionsParamsMap() = actionsParamsMap

/**
 * Documents for which toObject returns null are dropped, and the remaining documents keep their
 * snapshot order.
 */
fun getHistoryActions(data: QuerySnapshot): List<Action> =
    data.documents.mapNotNull { docSnap ->
        docSnap.toObject(Action::class.java)?.let { action ->
            if (action.typeGroup == ACTION_TYPE_GROUP_LESSON) {
                // Lessons always use LessonParams, whatever their type. The safe cast leaves
                // params null when the field is missing.
                action.params = docSnap.get("params", LessonParams::class.java) as? LessonParams
            } else {
                // A type missing from the map leaves params as toObject produced it.
                actionsParamsMap[action.type]?.let { paramsClass ->
                    action.params = docSnap.get("params", paramsClass) as? ActionParams
                }
            }
            // The action is kept even when its params end up null.
            action
        }
    }
