package ru.mellerex.foodie.data

import ru.mellerex.foodie.R

// Built-in recipes with their category ids, string, array and drawable resources and food portions.
private val recipeItems: List<RecipeItem> = listOf(
        RecipeItem(
                ingredientIds = listOf("fdaa53a7-16bf-4b2c-ac34-321570302a69", "d633a9e2-3ce4-4952-a3be-98fd247adf16", "fe05195b-d77e-4311-8e3a-05e33aa4eb48"),
                id = "d3bca384-7243-41fb-bff4-ea440536b70b",
                nameResourceId = R.string.recipe_title_1,
                introResourceId = R.string.recipe_intro_1,
                descResourceId = R.string.recipe_desc_1,
                stepsArrayId = R.array.recipe_steps_1,
                thumbnailId = R.drawable.cook_pic_d3bca384724341fbbff4ea440536b70b,
                illustrationId = R.drawable.cook_img_d3bca384724341fbbff4ea440536b70b,
                servings = 4,
                calories = 40,
                foodPortions = listOf(FoodPortion(id = "fe926261-fad8-438d-a3c4-6da4f4bdb41b", quantity = 1.0, portions = 2),
                        FoodPortion(id = "0506457f-c6d4-492d-ab0a-ccbb946ee1e3", quantity = 400.0, portions = 0),
                        FoodPortion(id = "a7d464a0-be7d-4a71-a10f-0732c641522e", quantity = 2.0, portions = 7),
                        FoodPortion(id = "748fc553-8c06-44f4-a259-2efb7b8b988d", quantity = 2.0, portions = 7)),
                cookingTips = listOf(R.string.cooking_tips_1, R.string.cooking_tips_2, R.string.cooking_tips_3)
        ), RecipeItem(
        ingredientIds = listOf("3ec492d7-1efd-46b4-af8c-53be5f455fda", "fe05195b-d77e-4311-8e3a-05e33aa4eb48"),
        id = "12475e4e-a2f3-472d-9108-ed89dc16816f",
        nameResourceId = R.string.recipe_title_2,
        introResourceId = R.string.recipe_intro_2,
        descResourceId = R.string.recipe_desc_2,
        stepsArrayId = R.array.recipe_steps_2,
        thumbnailId = R.drawable.cook_pic_12475e4ea2f3472d9108ed89dc16816f,
        illustrationId = R.drawable.cook_img_12475e4ea2f3472d9108ed89dc16816f,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("16cef2c4-d0d7-4275-aed0-2fbcf03504e1", 0.0, 0),
                FoodPortion("06470f1e-87e5-4a8c-bd64-42d98fa6bed7", 0.0, 0),
                FoodPortion("6d332e2e-8bf6-491e-8349-b5cd5c9cf6ee", 0.0, 0),
                FoodPortion("fe926261-fad8-438d-a3c4-6da4f4bdb41b", 0.0, 0),
                FoodPortion("748fc553-8c06-44f4-a259-2efb7b8b988d", 0.0, 0),
                FoodPortion("8cc7529d-19be-41ca-a30e-dbeeffda7460", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("3ec492d7-1efd-46b4-af8c-53be5f455fda", "fe05195b-d77e-4311-8e3a-05e33aa4eb48"),
        id = "bc3d4fcc-9eac-49c6-b0f2-01b7227a7704",
        nameResourceId = R.string.recipe_title_3,
        introResourceId = R.string.recipe_intro_3,
        descResourceId = R.string.recipe_desc_3,
        stepsArrayId = R.array.recipe_steps_3,
        thumbnailId = R.drawable.cook_pic_bc3d4fcc9eac49c6b0f201b7227a7704,
        illustrationId = R.drawable.cook_img_bc3d4fcc9eac49c6b0f201b7227a7704,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("fe926261-fad8-438d-a3c4-6da4f4bdb41b", 0.0, 0),
                FoodPortion("6d332e2e-8bf6-491e-8349-b5cd5c9cf6ee", 0.0, 0),
                FoodPortion("5a8274d1-a9c3-449b-a16e-74155b3825a5", 0.0, 0),
                FoodPortion("b1a8a82c-c610-4a4d-afaa-81854f5fe141", 0.0, 0),
                FoodPortion("748fc553-8c06-44f4-a259-2efb7b8b988d", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("830410cc-e40c-4595-b8a6-9570714057a1"),
        id = "828afb2d-5af1-4a4f-ada7-7c576771cc96",
        nameResourceId = R.string.recipe_title_4,
        introResourceId = R.string.recipe_intro_4,
        descResourceId = R.string.recipe_desc_4,
        stepsArrayId = R.array.recipe_steps_4,
        thumbnailId = R.drawable.cook_pic_828afb2d5af14a4fada77c576771cc96,
        illustrationId = R.drawable.cook_img_828afb2d5af14a4fada77c576771cc96,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("16cef2c4-d0d7-4275-aed0-2fbcf03504e1", 0.0, 0),
                FoodPortion("65aea540-0d1b-4d4c-ac90-5d15a116ae1c", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("fdaa53a7-16bf-4b2c-ac34-321570302a69"),
        id = "124147ec-31a6-438f-a60c-9e8c2a710465",
        nameResourceId = R.string.recipe_title_5,
        introResourceId = R.string.recipe_intro_5,
        descResourceId = R.string.recipe_desc_5,
        stepsArrayId = R.array.recipe_steps_5,
        thumbnailId = R.drawable.cook_pic_124147ec31a6438fa60c9e8c2a710465,
        illustrationId = R.drawable.cook_img_124147ec31a6438fa60c9e8c2a710465,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("5a8274d1-a9c3-449b-a16e-74155b3825a5", 0.0, 0),
                FoodPortion("c3b991e5-6402-4c0b-a0b0-8b3cac465e57", 0.0, 0),
                FoodPortion("028d6096-e7d6-436a-8fed-24c2469e15f1", 0.0, 0),
                FoodPortion("67f7eb56-d060-4508-8637-a89d7f17328c", 0.0, 0),
                FoodPortion("92611e02-713a-4668-b33b-44d2e504ab80", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("fdaa53a7-16bf-4b2c-ac34-321570302a69"),
        id = "b27686a3-3db0-4d2e-9392-8c4771a5d912",
        nameResourceId = R.string.recipe_title_6,
        introResourceId = R.string.recipe_intro_6,
        descResourceId = R.string.recipe_desc_6,
        stepsArrayId = R.array.recipe_steps_6,
        thumbnailId = R.drawable.cook_pic_b27686a33db04d2e93928c4771a5d912,
        illustrationId = R.drawable.cook_img_b27686a33db04d2e93928c4771a5d912,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("fe926261-fad8-438d-a3c4-6da4f4bdb41b", 0.0, 0),
                FoodPortion("55a45750-101b-48d8-a3fc-5153e34fa221", 0.0, 0),
                FoodPortion("0506457f-c6d4-492d-ab0a-ccbb946ee1e3", 0.0, 0),
                FoodPortion("028d6096-e7d6-436a-8fed-24c2469e15f1", 0.0, 0),
                FoodPortion("67f7eb56-d060-4508-8637-a89d7f17328c", 0.0, 0),
                FoodPortion("92611e02-713a-4668-b33b-44d2e504ab80", 0.0, 0),
                FoodPortion("875b63a2-1782-40a3-b294-95574ef98b71", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("9ee650e8-3601-47de-abd8-c284c2d973d4"),
        id = "1304255a-a111-4f1a-ac6c-e086966daf0c",
        nameResourceId = R.string.recipe_title_7,
        introResourceId = R.string.recipe_intro_7,
        descResourceId = R.string.recipe_desc_7,
        stepsArrayId = R.array.recipe_steps_7,
        thumbnailId = R.drawable.cook_pic_1304255aa1114f1aac6ce086966daf0c,
        illustrationId = R.drawable.cook_img_1304255aa1114f1aac6ce086966daf0c,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("6f158931-ae6a-4f1e-8786-64e2365b7e26", 0.0, 0),
                FoodPortion("d90487d5-8e10-4c44-9547-188af6d1daf4", 0.0, 0),
                FoodPortion("d92b35ae-4605-4630-b91d-cdfcebdbe80c", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("fdaa53a7-16bf-4b2c-ac34-321570302a69"),
        id = "ea21a89a-5f34-47de-a816-92ee9ecfdf8d",
        nameResourceId = R.string.recipe_title_8,
        introResourceId = R.string.recipe_intro_8,
        descResourceId = R.string.recipe_desc_8,
        stepsArrayId = R.array.recipe_steps_8,
        thumbnailId = R.drawable.cook_pic_ea21a89a5f3447dea81692ee9ecfdf8d,
        illustrationId = R.drawable.cook_img_ea21a89a5f3447dea81692ee9ecfdf8d,
        servings = 1,
        foodPortions = listOf(FoodPortion("5a8274d1-a9c3-449b-a16e-74155b3825a5", 0.0, 0))
), RecipeItem(
        ingredientIds = listOf("fdaa53a7-16bf-4b2c-ac34-321570302a69"),
        id = "3e5230db-a8ec-449a-8fa6-0a741ab74cd3",
        nameResourceId = R.string.recipe_title_9,
        introResourceId = R.string.recipe_intro_9,
        descResourceId = R.string.recipe_desc_9,
        stepsArrayId = R.array.recipe_steps_9,
        thumbnailId = R.drawable.cook_pic_3e5230dba8ec449a8fa60a741ab74cd3,
        illustrationId = R.drawable.cook_img_3e5230dba8ec449a8fa60a741ab74cd3,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("5a8274d1-a9c3-449b-a16e-74155b3825a5", 0.0, 0),
                FoodPortion("2ffd598b-254b-41c3-8d36-a428e158181f", 0.0, 0),
                FoodPortion("2df8f05a-9d90-449d-a6be-878488b4d039", 0.0, 0),
                FoodPortion("55fa8b73-b8de-4f7f-904a-4c697f59d2d2", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("9ee650e8-3601-47de-abd8-c284c2d973d4"),
        id = "2d68eb9c-245c-44ba-838d-5d81382f3422",
        nameResourceId = R.string.recipe_title_10,
        introResourceId = R.string.recipe_intro_10,
        descResourceId = R.string.recipe_desc_10,
        stepsArrayId = R.array.recipe_steps_10,
        thumbnailId = R.drawable.cook_pic_2d68eb9c245c44ba838d5d81382f3422,
        illustrationId = R.drawable.cook_img_2d68eb9c245c44ba838d5d81382f3422,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("22f04ed0-1cbb-486d-9ec5-8a41808af03d", 0.0, 0),
                FoodPortion("c3b991e5-6402-4c0b-a0b0-8b3cac465e57", 0.0, 0),
                FoodPortion("028d6096-e7d6-436a-8fed-24c2469e15f1", 0.0, 0),
                FoodPortion("67f7eb56-d060-4508-8637-a89d7f17328c", 0.0, 0),
                FoodPortion("92611e02-713a-4668-b33b-44d2e504ab80", 0.0, 0),
                FoodPortion("1cecbc2c-e26b-44f6-bf8a-45a06f3366da", 0.0, 0),
                FoodPortion("0346e1c8-2b73-4045-9956-7cec6cba2041", 0.0, 0),
                FoodPortion("d974343b-642c-4ad9-a541-f49dc85efefb", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("830410cc-e40c-4595-b8a6-9570714057a1"),
        id = "521b242f-c3a5-4d7e-bb0e-cd1add6259d8",
        nameResourceId = R.string.recipe_title_11,
        introResourceId = R.string.recipe_intro_11,
        descResourceId = R.string.recipe_desc_11,
        stepsArrayId = R.array.recipe_steps_11,
        thumbnailId = R.drawable.cook_pic_521b242fc3a54d7ebb0ecd1add6259d8,
        illustrationId = R.drawable.cook_img_521b242fc3a54d7ebb0ecd1add6259d8,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("6d332e2e-8bf6-491e-8349-b5cd5c9cf6ee", 0.0, 0),
                FoodPortion("fe926261-fad8-438d-a3c4-6da4f4bdb41b", 0.0, 0),
                FoodPortion("1cecbc2c-e26b-44f6-bf8a-45a06f3366da", 0.0, 0),
                FoodPortion("0346e1c8-2b73-4045-9956-7cec6cba2041", 0.0, 0),
                FoodPortion("55fa8b73-b8de-4f7f-904a-4c697f59d2d2", 0.0, 0),
                FoodPortion("72054f85-e735-49aa-8197-04abe958a5b8", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("830410cc-e40c-4595-b8a6-9570714057a1"),
        id = "f1f0b941-45f9-4031-bc52-06de6b2d038d",
        nameResourceId = R.string.recipe_title_12,
        introResourceId = R.string.recipe_intro_12,
        descResourceId = R.string.recipe_desc_12,
        stepsArrayId = R.array.recipe_steps_12,
        thumbnailId = R.drawable.cook_pic_f1f0b94145f94031bc5206de6b2d038d,
        illustrationId = R.drawable.cook_img_f1f0b94145f94031bc5206de6b2d038d,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("16cef2c4-d0d7-4275-aed0-2fbcf03504e1", 0.0, 0),
                FoodPortion("06470f1e-87e5-4a8c-bd64-42d98fa6bed7", 0.0, 0),
                FoodPortion("6d332e2e-8bf6-491e-8349-b5cd5c9cf6ee", 0.0, 0),
                FoodPortion("fe926261-fad8-438d-a3c4-6da4f4bdb41b", 0.0, 0),
                FoodPortion("5a8274d1-a9c3-449b-a16e-74155b3825a5", 0.0, 0),
                FoodPortion("748fc553-8c06-44f4-a259-2efb7b8b988d", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("830410cc-e40c-4595-b8a6-9570714057a1"),
        id = "fd7ad1e8-d6cd-4681-b6e0-ed96dca1d4ac",
        nameResourceId = R.string.recipe_title_13,
        introResourceId = R.string.recipe_intro_13,
        descResourceId = R.string.recipe_desc_13,
        stepsArrayId = R.array.recipe_steps_13,
        thumbnailId = R.drawable.cook_pic_fd7ad1e8d6cd4681b6e0ed96dca1d4ac,
        illustrationId = R.drawable.cook_img_fd7ad1e8d6cd4681b6e0ed96dca1d4ac,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("fe926261-fad8-438d-a3c4-6da4f4bdb41b", 0.0, 0),
                FoodPortion("ecf1ab50-1709-4610-bf1c-c9698393e292", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("830410cc-e40c-4595-b8a6-9570714057a1"),
        id = "3442a10f-8925-4cf5-be8c-d26a9cc486a3",
        nameResourceId = R.string.recipe_title_14,
        introResourceId = R.string.recipe_intro_14,
        descResourceId = R.string.recipe_desc_14,
        stepsArrayId = R.array.recipe_steps_14,
        thumbnailId = R.drawable.cook_pic_3442a10f89254cf5be8cd26a9cc486a3,
        illustrationId = R.drawable.cook_img_3442a10f89254cf5be8cd26a9cc486a3,
        servings = 1,
        foodPortions = listOf(FoodPortion("fe926261-fad8-438d-a3c4-6da4f4bdb41b", 0.0, 0))
), RecipeItem(
        ingredientIds = listOf("830410cc-e40c-4595-b8a6-9570714057a1"),
        id = "65107082-f25c-4b21-8dea-bf76a0cef06b",
        nameResourceId = R.string.recipe_title_15,
        introResourceId = R.string.recipe_intro_15,
        descResourceId = R.string.recipe_desc_15,
        stepsArrayId = R.array.recipe_steps_15,
        thumbnailId = R.drawable.cook_pic_65107082f25c4b218deabf76a0cef06b,
        illustrationId = R.drawable.cook_img_65107082f25c4b218deabf76a0cef06b,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("fe926261-fad8-438d-a3c4-6da4f4bdb41b", 0.0, 0),
                FoodPortion("c3b991e5-6402-4c0b-a0b0-8b3cac465e57", 0.0, 0),
                FoodPortion("028d6096-e7d6-436a-8fed-24c2469e15f1", 0.0, 0),
                FoodPortion("67f7eb56-d060-4508-8637-a89d7f17328c", 0.0, 0),
                FoodPortion("92611e02-713a-4668-b33b-44d2e504ab80", 0.0, 0),
                FoodPortion("875b63a2-1782-40a3-b294-95574ef98b71", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("830410cc-e40c-4595-b8a6-9570714057a1"),
        id = "46699714-a1a0-4085-932b-20a86fb53433",
        nameResourceId = R.string.recipe_title_16,
        introResourceId = R.string.recipe_intro_16,
        descResourceId = R.string.recipe_desc_16,
        stepsArrayId = R.array.recipe_steps_16,
        thumbnailId = R.drawable.cook_pic_46699714a1a04085932b20a86fb53433,
        illustrationId = R.drawable.cook_img_46699714a1a04085932b20a86fb53433,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("e5a12027-bebc-4712-854f-baad98d33ff1", 0.0, 0),
                FoodPortion("c3b991e5-6402-4c0b-a0b0-8b3cac465e57", 0.0, 0),
                FoodPortion("493235ff-13d4-42d5-b330-2afbc22fa90e", 0.0, 0),
                FoodPortion("5e7f7530-6c55-452c-a590-e086b34d226e", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("830410cc-e40c-4595-b8a6-9570714057a1"),
        id = "f1ae6c93-362d-4027-9c0c-c50d9fb3e724",
        nameResourceId = R.string.recipe_title_17,
        introResourceId = R.string.recipe_intro_17,
        descResourceId = R.string.recipe_desc_17,
        stepsArrayId = R.array.recipe_steps_17,
        thumbnailId = R.drawable.cook_pic_f1ae6c93362d40279c0cc50d9fb3e724,
        illustrationId = R.drawable.cook_img_f1ae6c93362d40279c0cc50d9fb3e724,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("fe926261-fad8-438d-a3c4-6da4f4bdb41b", 0.0, 0),
                FoodPortion("1cecbc2c-e26b-44f6-bf8a-45a06f3366da", 0.0, 0),
                FoodPortion("0346e1c8-2b73-4045-9956-7cec6cba2041", 0.0, 0),
                FoodPortion("028d6096-e7d6-436a-8fed-24c2469e15f1", 0.0, 0),
                FoodPortion("67f7eb56-d060-4508-8637-a89d7f17328c", 0.0, 0),
                FoodPortion("92611e02-713a-4668-b33b-44d2e504ab80", 0.0, 0),
                FoodPortion("875b63a2-1782-40a3-b294-95574ef98b71", 0.0, 0),
                FoodPortion("2ffd598b-254b-41c3-8d36-a428e158181f", 0.0, 0),
                FoodPortion("2df8f05a-9d90-449d-a6be-878488b4d039", 0.0, 0),
                FoodPortion("55fa8b73-b8de-4f7f-904a-4c697f59d2d2", 0.0, 0),
                FoodPortion("8cc7529d-19be-41ca-a30e-dbeeffda7460", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("830410cc-e40c-4595-b8a6-9570714057a1"),
        id = "df54be04-5109-43a1-93a0-8e777a6bc187",
        nameResourceId = R.string.recipe_title_18,
        introResourceId = R.string.recipe_intro_18,
        descResourceId = R.string.recipe_desc_18,
        stepsArrayId = R.array.recipe_steps_18,
        thumbnailId = R.drawable.cook_pic_df54be04510943a193a08e777a6bc187,
        illustrationId = R.drawable.cook_img_df54be04510943a193a08e777a6bc187,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("fe926261-fad8-438d-a3c4-6da4f4bdb41b", 0.0, 0),
                FoodPortion("c3b991e5-6402-4c0b-a0b0-8b3cac465e57", 0.0, 0),
                FoodPortion("b5301708-fec1-4ed6-a99e-a3797a3af24f", 0.0, 0),
                FoodPortion("65aea540-0d1b-4d4c-ac90-5d15a116ae1c", 0.0, 0),
                FoodPortion("69e60a00-a46c-4da3-a37b-35c56651f96d", 0.0, 0),
                FoodPortion("8cc7529d-19be-41ca-a30e-dbeeffda7460", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("830410cc-e40c-4595-b8a6-9570714057a1"),
        id = "c0b76bd1-b37e-4e9f-9ef0-93d885efbead",
        nameResourceId = R.string.recipe_title_19,
        introResourceId = R.string.recipe_intro_19,
        descResourceId = R.string.recipe_desc_19,
        stepsArrayId = R.array.recipe_steps_19,
        thumbnailId = R.drawable.cook_pic_c0b76bd1b37e4e9f9ef093d885efbead,
        illustrationId = R.drawable.cook_img_c0b76bd1b37e4e9f9ef093d885efbead,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("16cef2c4-d0d7-4275-aed0-2fbcf03504e1", 0.0, 0),
                FoodPortion("ba3e4ffb-d737-48de-9168-7ed438e471ae", 0.0, 0),
                FoodPortion("95adc74f-547b-43de-ab97-892ab269db19", 0.0, 0),
                FoodPortion("6d332e2e-8bf6-491e-8349-b5cd5c9cf6ee", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("830410cc-e40c-4595-b8a6-9570714057a1"),
        id = "f638679c-0b35-4381-b7ad-b503df81be1a",
        nameResourceId = R.string.recipe_title_20,
        introResourceId = R.string.recipe_intro_20,
        descResourceId = R.string.recipe_desc_20,
        stepsArrayId = R.array.recipe_steps_20,
        thumbnailId = R.drawable.cook_pic_f638679c0b354381b7adb503df81be1a,
        illustrationId = R.drawable.cook_img_f638679c0b354381b7adb503df81be1a,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("16cef2c4-d0d7-4275-aed0-2fbcf03504e1", 0.0, 0),
                FoodPortion("ba3e4ffb-d737-48de-9168-7ed438e471ae", 0.0, 0),
                FoodPortion("06470f1e-87e5-4a8c-bd64-42d98fa6bed7", 0.0, 0),
                FoodPortion("6d332e2e-8bf6-491e-8349-b5cd5c9cf6ee", 0.0, 0),
                FoodPortion("fe926261-fad8-438d-a3c4-6da4f4bdb41b", 0.0, 0),
                FoodPortion("5a8274d1-a9c3-449b-a16e-74155b3825a5", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("fdaa53a7-16bf-4b2c-ac34-321570302a69"),
        id = "0227651f-814b-46ab-bba2-fbc35a4285d8",
        nameResourceId = R.string.recipe_title_21,
        introResourceId = R.string.recipe_intro_21,
        descResourceId = R.string.recipe_desc_21,
        stepsArrayId = R.array.recipe_steps_21,
        thumbnailId = R.drawable.cook_pic_0227651f814b46abbba2fbc35a4285d8,
        illustrationId = R.drawable.cook_img_0227651f814b46abbba2fbc35a4285d8,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("5a8274d1-a9c3-449b-a16e-74155b3825a5", 0.0, 0),
                FoodPortion("028d6096-e7d6-436a-8fed-24c2469e15f1", 0.0, 0),
                FoodPortion("67f7eb56-d060-4508-8637-a89d7f17328c", 0.0, 0),
                FoodPortion("92611e02-713a-4668-b33b-44d2e504ab80", 0.0, 0),
                FoodPortion("8cc7529d-19be-41ca-a30e-dbeeffda7460", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("d633a9e2-3ce4-4952-a3be-98fd247adf16"),
        id = "7ab3de91-920a-42c4-bca4-8e8d6f0d520a",
        nameResourceId = R.string.recipe_title_22,
        introResourceId = R.string.recipe_intro_22,
        descResourceId = R.string.recipe_desc_22,
        stepsArrayId = R.array.recipe_steps_22,
        thumbnailId = R.drawable.cook_pic_7ab3de91920a42c4bca48e8d6f0d520a,
        illustrationId = R.drawable.cook_img_7ab3de91920a42c4bca48e8d6f0d520a,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("493bc1f6-26f1-4039-9a70-9588a2b17876", 0.0, 0),
                FoodPortion("d01f38ff-83fe-4331-a8f5-960c274fd4dc", 0.0, 0),
                FoodPortion("de67df83-d2c1-4a82-96d9-efc87edba5b0", 0.0, 0),
                FoodPortion("5a8274d1-a9c3-449b-a16e-74155b3825a5", 0.0, 0),
                FoodPortion("1cecbc2c-e26b-44f6-bf8a-45a06f3366da", 0.0, 0),
                FoodPortion("0346e1c8-2b73-4045-9956-7cec6cba2041", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("9ee650e8-3601-47de-abd8-c284c2d973d4"),
        id = "4b025cb0-fb3e-4b20-a848-769442d8311d",
        nameResourceId = R.string.recipe_title_23,
        introResourceId = R.string.recipe_intro_23,
        descResourceId = R.string.recipe_desc_23,
        stepsArrayId = R.array.recipe_steps_23,
        thumbnailId = R.drawable.cook_pic_4b025cb0fb3e4b20a848769442d8311d,
        illustrationId = R.drawable.cook_img_4b025cb0fb3e4b20a848769442d8311d,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("dc2fbaa0-b8ce-4233-a97a-0b9ebda43513", 0.0, 0),
                FoodPortion("e9ddaa0c-4532-4b2a-9331-4c207189ec0b", 0.0, 0),
                FoodPortion("dc1865d2-5f2f-43bc-a152-935c4b309a1b", 0.0, 0),
                FoodPortion("46e04180-7773-4fad-b9e3-3ee184ee4b07", 0.0, 0),
                FoodPortion("b619c8dd-118e-4bae-80d4-5fb08ac356e9", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("9ee650e8-3601-47de-abd8-c284c2d973d4"),
        id = "e132c6c5-f095-4999-ad0e-4469c82eb5ab",
        nameResourceId = R.string.recipe_title_24,
        introResourceId = R.string.recipe_intro_24,
        descResourceId = R.string.recipe_desc_24,
        stepsArrayId = R.array.recipe_steps_24,
        thumbnailId = R.drawable.cook_pic_e132c6c5f0954999ad0e4469c82eb5ab,
        illustrationId = R.drawable.cook_img_e132c6c5f0954999ad0e4469c82eb5ab,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("b619c8dd-118e-4bae-80d4-5fb08ac356e9", 0.0, 0),
                FoodPortion("ed2ac03d-4eb0-4f06-a1ab-b156e2cd7a02", 0.0, 0),
                FoodPortion("68cbd60d-5211-433f-86c1-637275d105e1", 0.0, 0),
                FoodPortion("3c3be5c9-5e99-4baa-a45e-a2843225954b", 0.0, 0),
                FoodPortion("e856efdd-71a9-49ad-a350-ebeed81c221d", 0.0, 0),
                FoodPortion("72054f85-e735-49aa-8197-04abe958a5b8", 0.0, 0),
                FoodPortion("b1a8a82c-c610-4a4d-afaa-81854f5fe141", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("9ee650e8-3601-47de-abd8-c284c2d973d4"),
        id = "ea886870-736d-49c8-b642-e651590d64c8",
        nameResourceId = R.string.recipe_title_25,
        introResourceId = R.string.recipe_intro_25,
        descResourceId = R.string.recipe_desc_25,
        stepsArrayId = R.array.recipe_steps_25,
        thumbnailId = R.drawable.cook_pic_ea886870736d49c8b642e651590d64c8,
        illustrationId = R.drawable.cook_img_ea886870736d49c8b642e651590d64c8,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("c3fd654e-7421-4f05-9e37-e51f33c62b2d", 0.0, 0),
                FoodPortion("d2e4e8ff-ce3e-484b-91c0-39a7fd574e0a", 0.0, 0),
                FoodPortion("35a5132e-5734-474c-b7fb-ecc9d9623e59", 0.0, 0),
                FoodPortion("88745543-000b-40c8-ba2b-635f6a88865c", 0.0, 0),
                FoodPortion("2ffd598b-254b-41c3-8d36-a428e158181f", 0.0, 0),
                FoodPortion("54ab80ab-7d35-4a8b-8db3-dbe90d7672ae", 0.0, 0),
                FoodPortion("8cc7529d-19be-41ca-a30e-dbeeffda7460", 0.0, 0),
                FoodPortion("7f3aa070-97d5-4980-b2e0-68318442232c", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("d633a9e2-3ce4-4952-a3be-98fd247adf16"),
        id = "2025fb68-4ae5-427b-89f7-2aad2845308a",
        nameResourceId = R.string.recipe_title_26,
        introResourceId = R.string.recipe_intro_26,
        descResourceId = R.string.recipe_desc_26,
        stepsArrayId = R.array.recipe_steps_26,
        thumbnailId = R.drawable.cook_pic_2025fb684ae5427b89f72aad2845308a,
        illustrationId = R.drawable.cook_img_2025fb684ae5427b89f72aad2845308a,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("0e24ed30-c8cf-4f08-a9cc-9012d02a6fe4", 0.0, 0),
                FoodPortion("5a8274d1-a9c3-449b-a16e-74155b3825a5", 0.0, 0),
                FoodPortion("748fc553-8c06-44f4-a259-2efb7b8b988d", 0.0, 0),
                FoodPortion("f3594a22-c1de-4126-8327-90a3e5d9c67d", 0.0, 0),
                FoodPortion("7f3aa070-97d5-4980-b2e0-68318442232c", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("d633a9e2-3ce4-4952-a3be-98fd247adf16"),
        id = "8d060629-c3d8-476f-8a8c-fe81df93aa73",
        nameResourceId = R.string.recipe_title_27,
        introResourceId = R.string.recipe_intro_27,
        descResourceId = R.string.recipe_desc_27,
        stepsArrayId = R.array.recipe_steps_27,
        thumbnailId = R.drawable.cook_pic_8d060629c3d8476f8a8cfe81df93aa73,
        illustrationId = R.drawable.cook_img_8d060629c3d8476f8a8cfe81df93aa73,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("dc1865d2-5f2f-43bc-a152-935c4b309a1b", 0.0, 0),
                FoodPortion("d2e4e8ff-ce3e-484b-91c0-39a7fd574e0a", 0.0, 0),
                FoodPortion("35a5132e-5734-474c-b7fb-ecc9d9623e59", 0.0, 0),
                FoodPortion("5a8274d1-a9c3-449b-a16e-74155b3825a5", 0.0, 0),
                FoodPortion("028d6096-e7d6-436a-8fed-24c2469e15f1", 0.0, 0),
                FoodPortion("67f7eb56-d060-4508-8637-a89d7f17328c", 0.0, 0),
                FoodPortion("92611e02-713a-4668-b33b-44d2e504ab80", 0.0, 0),
                FoodPortion("748fc553-8c06-44f4-a259-2efb7b8b988d", 0.0, 0),
                FoodPortion("875b63a2-1782-40a3-b294-95574ef98b71", 0.0, 0),
                FoodPortion("8cc7529d-19be-41ca-a30e-dbeeffda7460", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("d633a9e2-3ce4-4952-a3be-98fd247adf16"),
        id = "8856b93c-85bb-418e-b1e1-534439b89a7f",
        nameResourceId = R.string.recipe_title_28,
        introResourceId = R.string.recipe_intro_28,
        descResourceId = R.string.recipe_desc_28,
        stepsArrayId = R.array.recipe_steps_28,
        thumbnailId = R.drawable.cook_pic_8856b93c85bb418eb1e1534439b89a7f,
        illustrationId = R.drawable.cook_img_8856b93c85bb418eb1e1534439b89a7f,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("dc1865d2-5f2f-43bc-a152-935c4b309a1b", 0.0, 0),
                FoodPortion("dc2fbaa0-b8ce-4233-a97a-0b9ebda43513", 0.0, 0),
                FoodPortion("83376989-9ea4-47a7-8252-1f11c22f4918", 0.0, 0),
                FoodPortion("2df8f05a-9d90-449d-a6be-878488b4d039", 0.0, 0),
                FoodPortion("2ffd598b-254b-41c3-8d36-a428e158181f", 0.0, 0),
                FoodPortion("cf33c418-d672-46aa-a3e1-410ab5d038e9", 0.0, 0),
                FoodPortion("5a8274d1-a9c3-449b-a16e-74155b3825a5", 0.0, 0),
                FoodPortion("d71d939a-52bf-4f0f-a550-526b4e4109c2", 0.0, 0),
                FoodPortion("8cc7529d-19be-41ca-a30e-dbeeffda7460", 0.0, 0),
                FoodPortion("7f3aa070-97d5-4980-b2e0-68318442232c", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("d633a9e2-3ce4-4952-a3be-98fd247adf16"),
        id = "686e9aee-3187-4b3a-be87-af4fa35e5af3",
        nameResourceId = R.string.recipe_title_29,
        introResourceId = R.string.recipe_intro_29,
        descResourceId = R.string.recipe_desc_29,
        stepsArrayId = R.array.recipe_steps_29,
        thumbnailId = R.drawable.cook_pic_686e9aee31874b3abe87af4fa35e5af3,
        illustrationId = R.drawable.cook_img_686e9aee31874b3abe87af4fa35e5af3,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("493bc1f6-26f1-4039-9a70-9588a2b17876", 0.0, 0),
                FoodPortion("d01f38ff-83fe-4331-a8f5-960c274fd4dc", 0.0, 0),
                FoodPortion("de67df83-d2c1-4a82-96d9-efc87edba5b0", 0.0, 0),
                FoodPortion("5a8274d1-a9c3-449b-a16e-74155b3825a5", 0.0, 0),
                FoodPortion("f3594a22-c1de-4126-8327-90a3e5d9c67d", 0.0, 0),
                FoodPortion("748fc553-8c06-44f4-a259-2efb7b8b988d", 0.0, 0),
                FoodPortion("54ab80ab-7d35-4a8b-8db3-dbe90d7672ae", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("d633a9e2-3ce4-4952-a3be-98fd247adf16"),
        id = "9a409bc9-c399-4fda-8403-89e376acc54d",
        nameResourceId = R.string.recipe_title_30,
        introResourceId = R.string.recipe_intro_30,
        descResourceId = R.string.recipe_desc_30,
        stepsArrayId = R.array.recipe_steps_30,
        thumbnailId = R.drawable.cook_pic_9a409bc9c3994fda840389e376acc54d,
        illustrationId = R.drawable.cook_img_9a409bc9c3994fda840389e376acc54d,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("2ffd598b-254b-41c3-8d36-a428e158181f", 0.0, 0),
                FoodPortion("2df8f05a-9d90-449d-a6be-878488b4d039", 0.0, 0),
                FoodPortion("a7d464a0-be7d-4a71-a10f-0732c641522e", 0.0, 0),
                FoodPortion("653c9f70-3b7b-4dea-b288-f5ba1e7f868f", 0.0, 0),
                FoodPortion("f3594a22-c1de-4126-8327-90a3e5d9c67d", 0.0, 0),
                FoodPortion("7bf13fa9-6bbf-4b2f-9662-ff8c4b9ecd4c", 0.0, 0),
                FoodPortion("6839c9d2-1b88-4838-973f-c48425194784", 0.0, 0),
                FoodPortion("a5eee863-171c-4d01-b349-38567a0ff67d", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("57a14a20-3782-4176-8794-a586da496705"),
        id = "2a58ad4d-7ab7-4df3-9e3c-c99a4e4acf51",
        nameResourceId = R.string.recipe_title_31,
        introResourceId = R.string.recipe_intro_31,
        descResourceId = R.string.recipe_desc_31,
        stepsArrayId = R.array.recipe_steps_31,
        thumbnailId = R.drawable.cook_pic_2a58ad4d7ab74df39e3cc99a4e4acf51,
        illustrationId = R.drawable.cook_img_2a58ad4d7ab74df39e3cc99a4e4acf51,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("5a8274d1-a9c3-449b-a16e-74155b3825a5", 0.0, 0),
                FoodPortion("1cecbc2c-e26b-44f6-bf8a-45a06f3366da", 0.0, 0),
                FoodPortion("0346e1c8-2b73-4045-9956-7cec6cba2041", 0.0, 0),
                FoodPortion("5e7f7530-6c55-452c-a590-e086b34d226e", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("830410cc-e40c-4595-b8a6-9570714057a1"),
        id = "8ea3e3bb-163f-47a4-a96b-00d19c980619",
        nameResourceId = R.string.recipe_title_32,
        introResourceId = R.string.recipe_intro_32,
        descResourceId = R.string.recipe_desc_32,
        stepsArrayId = R.array.recipe_steps_32,
        thumbnailId = R.drawable.cook_pic_8ea3e3bb163f47a4a96b00d19c980619,
        illustrationId = R.drawable.cook_img_8ea3e3bb163f47a4a96b00d19c980619,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("fe926261-fad8-438d-a3c4-6da4f4bdb41b", 0.0, 0),
                FoodPortion("6d332e2e-8bf6-491e-8349-b5cd5c9cf6ee", 0.0, 0)
        )
), RecipeItem(
        ingredientIds = listOf("fdaa53a7-16bf-4b2c-ac34-321570302a69"),
        id = "4eceeb5b-9540-43ad-9b8e-e6e759b1bc27",
        nameResourceId = R.string.recipe_title_33,
        introResourceId = R.string.recipe_intro_33,
        descResourceId = R.string.recipe_desc_33,
        stepsArrayId = R.array.recipe_steps_33,
        thumbnailId = R.drawable.cook_pic_4eceeb5b954043ad9b8ee6e759b1bc27,
        illustrationId = R.drawable.cook_img_4eceeb5b954043ad9b8ee6e759b1bc27,
        servings = 1,
        foodPortions = listOf(
                FoodPortion("c3b991e5-6402-4c0b-a0b0-8b3cac465e57", 0.0, 0),
                FoodPortion("424d4ca9-ebf5-443d-ab8d-dc743feede00", 0.0, 0),
                FoodPortion("7f3aa070-97d5-4980-b2e0-68318442232c", 0.0, 0)
        )
))
