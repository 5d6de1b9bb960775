/*
 * Binds a list of languages into rows that show a flag and a name, and highlights at most one
 * selected row. The selected index starts at -1. When nothing is preselected, init sets it from
 * the app's current locale tags. Each bind compares the holder's adapter position with that index
 * to pick the checked state, text color and background tint. It then attaches a click listener
 * that carries the row's language toward onLanguageSelected.
 */
package app.language

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.SwitchClickListener
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.domain.models.Language
import com.obbetor.alllanguagetranslator.databinding.LanguageItemBinding
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat

class LanguageAdapter(
    private val languages: List<Language>,
    private val onLanguageSelected: (Language) -> Unit,
    isPreSelected: Boolean
) :
    RecyclerView.Adapter<LanguageViewHolder?>() {
    /**
     * -1 highlights no row. The field is public and mutable, and a row only changes its look when
     * it is bound again.
     */
    var selectedPosition = -1

    /**
     * Only when nothing is preselected, the first language whose code exactly equals the string
     * from AppCompatDelegate.getApplicationLocales().toLanguageTags() gets selected; the loop stops at that first match.
     */
    init {
        if (!isPreSelected) {
            for ((index, language) in languages.withIndex()) {
                // The whole tag string is compared, not each tag. With two app locales, such as
                // "en,fr", no single language code matches and the index stays -1.
                if (language.languageCode == AppCompatDelegate.getApplicationLocales().toLanguageTags()) {
                    selectedPosition = index
                    break
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    /**
     * After styling the row, each bind replaces the root layout's click listener, so a recycled
     * row hands over the language it currently shows and not an earlier one.
     */
    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languages[position]
        (holder.binding.flagText as TextView).text = language.flag
        (holder.binding.nameText as TextView).text = language.languageName

        // Both branches set the checked state, the text color and the tint. This way a recycled
        // view never keeps another row's highlight. The check uses adapterPosition rather than the
        // position argument.
        if (holder.adapterPosition == selectedPosition) {
            (holder.binding.radioSelected as RadioButton).isChecked = true
            (holder.binding.nameText as TextView).setTextColor(Color.WHITE)

            val color = ContextCompat.getColor(
                (holder.binding.rootLayout as ConstraintLayout).context,
                R.color.language_selected
            )

            (holder.binding.rootLayout as ConstraintLayout).backgroundTintList = ColorStateList.valueOf(color)
        } else {
            val color = ContextCompat.getColor(
                (holder.binding.rootLayout as ConstraintLayout).context,
                R.color.language_text
            )

            (holder.binding.nameText as TextView).setTextColor(color)
            (holder.binding.radioSelected as RadioButton).isChecked = false
            (holder.binding.rootLayout as ConstraintLayout).backgroundTintList = ColorStateList.valueOf(
                Color.TRANSPARENT
            )
        }

        (holder.binding.rootLayout as ConstraintLayout).setOnClickListener(
            SwitchClickListener(
                holder.owner,
                holder,
                onLanguageSelected,
                language,
                8
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        // Inflates with attachToRoot false, because RecyclerView attaches item views itself. The
        // binding then wraps the inflated view.
        val itemBinding = LayoutInflater.from(parent.context).inflate(
            R.layout.language_item,
            parent, false
        )

        return LanguageViewHolder(
            this, LanguageItemBinding.bind(
                itemBinding
            )
        )
    }
}
