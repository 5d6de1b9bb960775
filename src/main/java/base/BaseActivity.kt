package base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities other than MainActivity.
 */
open class BaseActivity : AppCompatActivity()
