/*
 * Wraps the ordered list of tab names for a phrase item.
 */
package app.phrase

data class Tabs(val tabsLst: List<String>)
