/*
 * Screen search state: the query text and whether it shows.
 */
package ru.mellerex.foodie.data

interface ISearchScreen {
    var queryVisible: Boolean

    var query: String
}
