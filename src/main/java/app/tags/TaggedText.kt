/*
 * Pairs a required tag string with text that may be null.
 */
package app.tags

class TaggedText(@JvmField val tag: String, @JvmField val text: String?)
