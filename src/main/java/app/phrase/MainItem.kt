/*
 * Pairs a title string with its Tabs value as a plain data holder.
 */
package app.phrase

data class MainItem(

    val title: String,
    val tabsLst: Tabs,
)
