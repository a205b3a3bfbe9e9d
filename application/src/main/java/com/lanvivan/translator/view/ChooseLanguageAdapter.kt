/*
 * Backs a radio-button list of languages: each row shows one language, checked when it equals the
 * selected one, and only the last row shows its divider.
 */
package com.lanvivan.translator.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RadioButton

import com.lanvivan.translator.R
import com.lanvivan.translator.model.Language

class ChooseLanguageAdapter : BaseAdapter() {

    private var itemCount: Int = 0
    private lateinit var languages: List<Language>

    private var selectedLanguage: Language? = null

    override fun getCount(): Int {
        return languages.size
    }

    override fun getItem(position: Int): Any {
        return languages[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Reuses convertView when the list passes one and inflates a new row otherwise, then sets
     * every field again so a recycled row keeps nothing from its previous position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var resultView = convertView
        if (resultView == null) {
            resultView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_translation_language, null)
        }
        val language = getItem(position) as Language
        val radioButton = resultView!!.findViewById<RadioButton>(R.id.radio_button_language)!!
        val divider = resultView.findViewById<View>(R.id.divider)!!
        radioButton.text = language.name.capitalize()
        radioButton.isChecked = language == selectedLanguage
        // With five languages, only position 4 (count - 1) shows the divider.
        divider.visibility = if (position == count - 1) View.VISIBLE else View.GONE
        return resultView
    }
}
