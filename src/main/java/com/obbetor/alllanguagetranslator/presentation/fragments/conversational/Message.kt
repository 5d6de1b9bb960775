package com.obbetor.alllanguagetranslator.presentation.fragments.conversational

/** One line of the speak-to-translate exchange. */
sealed class Message {
    /** What the user said. */
    data class Client(val text: String) : Message()

    /** Its translation. */
    data class Server(val text: String) : Message()
}
