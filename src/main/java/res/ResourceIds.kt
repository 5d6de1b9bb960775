/*
 * Mirrors generated R.id values as plain properties, so navigation calls can name destinations
 * through this object.
 */
package res

import com.obbetor.alllanguagetranslator.R

/**
 * Navigation destination ids the newer screens navigate between.
 */
object ResourceIds {
    val newHome = R.id.newHome
    val newFeatureScreen = R.id.newFeatureScreen
    val exitNativeFragment = R.id.exitNativeFragment
    val newConversationFragment = R.id.newConversationFragment
    val selectLanguageFragment = R.id.selectLanguageFragment
    val phraseBookFragment = R.id.phraseBookFragment
    val bookmarkFragment = R.id.bookmarkFragment
    val dictionaryFragment = R.id.dictionaryFragment
    val historyFragment = R.id.historyFragment
    val settingFragment = R.id.settingFragment
    val premiumFragment = R.id.premiumFragment
    val conversationFragment = R.id.conversationFragment
    val cameraTutorial = R.id.cameraTutorial
    /**
     * The only property whose name differs from its id: it holds R.id.textDetectionFragment.
     */
    val cameraDetection = R.id.textDetectionFragment
}
