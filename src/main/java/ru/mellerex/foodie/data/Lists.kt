package ru.mellerex.foodie.data

import ru.mellerex.foodie.R

/**
 * List order is the display order; the first string in each item is its id. These ids are kept
 * distinct from the calculator and lesson ids in this file, so one id always picks out one entry.
 */
val trackers: List<TrackerItem> = listOf(
    TrackerItem(
        "tracker_weight",
        R.drawable.weighing,
        R.string.tracking_weight_title,
        R.string.tracking_weight_desc
    ),
    TrackerItem(
        "tracker_girths",
        R.drawable.girths,
        R.string.tracking_girths_title,
        R.string.tracking_girths_desc
    ),
    TrackerItem(
        "tracker_skinfolds",
        R.drawable.skinfolds,
        R.string.tracking_skinfolds_title,
        R.string.tracking_skinfolds_desc
    )
)

/**
 * Calculators, grouped under their section headers
 */
val calculators: List<Any> = listOf<Any>(
    // weight related
    CalcGroup(R.string.calc_weight_group),
    CalcItem(
        "calc_bmi",
        R.drawable.bmi,
        R.string.calc_imt_title,
        R.string.calc_imt_description
    ),
    CalcItem(
        "calc_ideal_weight",
        R.drawable.ideal_weight,
        R.string.calc_ideal_weight_title,
        R.string.calc_ideal_weight_description
    ),
    // fat
    CalcGroup(R.string.calc_fat_group),
    CalcItem(
        "calc_fat_body",
        R.drawable.fat_body,
        R.string.calc_fat_body_title,
        R.string.calc_fat_body_description
    ),
    CalcItem(
        "calc_fat_caliper",
        R.drawable.fat_caliper,
        R.string.calc_fat_caliper_title,
        R.string.calc_fat_caliper_description
    ),
    // shape
    CalcGroup(R.string.calc_shape_group),
    CalcItem(
        "calc_ideal_female",
        R.drawable.ideal_female,
        R.string.calc_ideal_female_title,
        R.string.calc_ideal_female_description,
        isVisible = true
    ),
    CalcItem(
        "calc_ideal_male",
        R.drawable.ideal_male,
        R.string.calc_ideal_male_title,
        R.string.calc_ideal_male_description,
        isVisible = true
    ),
    // fitness
    CalcGroup(R.string.calc_fitness_group),
    CalcItem(
        "calc_water",
        R.drawable.water,
        R.string.calc_water_title,
        R.string.calc_water_description,
        isVisible = true
    ),
    CalcItem(
        "calc_cpfc",
        R.drawable.cpfc,
        R.string.calc_cpfc_title,
        R.string.calc_cpfc_description,
        isVisible = true
    ),
    CalcItem(
        "calc_heart_rate",
        R.drawable.heart_rate,
        R.string.calc_heart_rate_title,
        R.string.calc_heart_rate_description,
        isVisible = true
    )
)


/**
 * Lessons related to keto diet
 */
val lessons: List<KetoLesson> = listOf(
    KetoLesson("keto_1", R.drawable.image1, R.string.keto_lesson_1_title, R.string.keto_lesson_1_desc),
    KetoLesson("keto_2", R.drawable.image2, R.string.keto_lesson_2_title, R.string.keto_lesson_2_desc),
    KetoLesson("keto_4", R.drawable.image4, R.string.keto_lesson_4_title, R.string.keto_lesson_4_desc),
    KetoLesson("keto_5", R.drawable.image5, R.string.keto_lesson_5_title, R.string.keto_lesson_5_desc),
    KetoLesson("keto_3", R.drawable.image3, R.string.keto_lesson_3_title, R.string.keto_lesson_3_desc)
)

/**
 * Each group's number matches the suffix of its string names, from 1 to 13 with no gaps. That
 * number is the group's identity, so reordering the list is fine, but renumbering a group
 * separates it from anything keyed by the old number.
 */
val foodGroups: List<FoodGroup> = listOf(
    FoodGroup(1, R.string.food_cat_1, R.string.food_cat_1_desc, R.drawable.food_eggs),
    FoodGroup(2, R.string.food_cat_2, R.string.food_cat_2_desc, R.drawable.food_mushrooms),
    FoodGroup(3, R.string.food_cat_3, R.string.food_cat_3_desc, R.drawable.food_nuts),
    FoodGroup(4, R.string.food_cat_4, R.string.food_cat_4_desc, R.drawable.food_lactic),
    FoodGroup(5, R.string.food_cat_5, R.string.food_cat_5_desc, R.drawable.food_meat),
    FoodGroup(6, R.string.food_cat_6, R.string.food_cat_6_desc, R.drawable.food_fish),
    FoodGroup(7, R.string.food_cat_7, R.string.food_cat_7_desc, R.drawable.food_oil),
    FoodGroup(8, R.string.food_cat_8, R.string.food_cat_8_desc, R.drawable.food_grain),
    FoodGroup(9, R.string.food_cat_9, R.string.food_cat_9_desc, R.drawable.food_veg),
    FoodGroup(10, R.string.food_cat_10, R.string.food_cat_10_desc, R.drawable.food_fruits),
    FoodGroup(11, R.string.food_cat_11, R.string.food_cat_11_desc, R.drawable.food_juice),
    FoodGroup(12, R.string.food_cat_12, R.string.food_cat_12_desc, R.drawable.food_bread),
    FoodGroup(13, R.string.food_cat_13, R.string.food_cat_13_desc, R.drawable.food_candy)
)
