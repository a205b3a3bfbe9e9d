/*
 * Turns an edit text into a tap-only phone-code picker that shows "+code" for the selected
 * country. A tap logs an analytics click and opens a bottom sheet with a search field above a
 * list. Typing replaces the shared filteredCountries list, and the adapter reads that list on
 * every redraw. Picking a row stores the country, rewrites the text and dismisses the sheet, and
 * bottomSheetDialog holds at most one sheet at a time. The selection survives saved-state restore,
 * and code can read or set it through phoneCode.
 */
package com.lanvivan.app.views

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.lanvivan.R
import com.lanvivan.utils.Country
import com.lanvivan.utils.PhoneUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Locale

class CountryCodeChooserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): AppCompatEditText(context, attrs) {

    /**
     * Full list, loaded once; both the filter and the phoneCode setter search it.
     */
    private val countries: List<Country>
    /**
     * Rows the adapter currently shows; filterCountries replaces the whole list and never edits it
     * in place.
     */
    private var filteredCountries: List<Country>
    private var selectedCountry: Country
    /**
     * Sheet currently open, if any; change it only through setBottomSheetDialog so the old sheet
     * is dismissed first.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    init {
        // With no touch focus and no cursor, taps reach the click listener instead of opening the
        // keyboard, so the field acts as a button.
        isFocusableInTouchMode = false
        isCursorVisible = false

        countries = PhoneUtils.getCountries(context)
        filteredCountries = countries
        // Falls back to the first loaded country when none is found for the user; countries must
        // not be empty, or first() throws.
        selectedCountry = PhoneUtils.getUserCountry(context) ?: countries.first()
        updateText()

        setOnClickListener {
            trackPhoneCodeInput()

            // buildChooserDialog has already shown the sheet; storing it here dismisses any sheet
            // left from an earlier tap.
            val new = buildChooserDialog()
            setBottomSheetDialog(new)
        }
    }

    private fun updateText() {
        setText("+${selectedCountry.phoneCode}")
    }

    /**
     * A blank query returns the full list. Otherwise a country matches if its name or langCode
     * contains the query, ignoring case, or if its phone code starts with the query minus a
     * leading "+". For "+4", phone codes such as 44 and 49 match by prefix, while the name and
     * language checks test "+4".
     */
    private fun filterCountries(query: String): List<Country> {
        val q = query.trim()
        if (q.isEmpty()) {
            return countries
        }

        val normalized = q.lowercase(Locale.getDefault())
        val stripped = q.removePrefix("+")

        val result = ArrayList<Country>()
        for (c in countries) {
            val matchName = c.languageName.lowercase(Locale.getDefault()).contains(normalized)
            val matchPhone = c.phoneCode.startsWith(stripped)
            val matchLang = c.langCode.lowercase(Locale.getDefault()).contains(normalized)
            if (matchName || matchPhone || matchLang) {
                result.add(c)
            }
        }
        return result
    }

    /**
     * Each call inflates a new layout and adapter, so filtering starts over; the caller owns the
     * returned dialog, which is already shown.
     */
    private fun buildChooserDialog(): BottomSheetDialog {
        // Фильтр пуст по умолчанию - показываем все страны
        filteredCountries = countries

        val adapter: ChooserAdapter = ChooserAdapter()

        val view = LayoutInflater.from(context).inflate(R.layout.view_country_chooser, null)

        val countriesListView = view.findViewById<ListView>(R.id.countriesList)
        countriesListView.adapter = adapter
        val divider = ContextCompat.getDrawable(countriesListView.context, R.drawable.common_separator_horizontal)
        countriesListView.divider = divider
        countriesListView.dividerHeight = countriesListView.resources.getDimensionPixelOffset(R.dimen.common_border_size)

        val searchEditText = view.findViewById<EditText>(R.id.searchText)
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A null editable counts as an empty query, which brings back the full list.
                val newQuery = s?.toString().orEmpty()
                filteredCountries = filterCountries(newQuery)
                // The adapter reads filteredCountries directly, so it must be told to redraw after
                // the field is reassigned.
                adapter.notifyDataSetChanged()
            }
        })

        val dialog = object : BottomSheetDialog(context, R.style.ThemeOverlay_Lanvivan_BottomSheetDialog_Fixed) {

            // Y of the previous event in this gesture, used to tell downward moves from upward
            // ones.
            private var lastTouchY = 0f

            override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
                // Пока список может прокручиваться вверх, жест вниз отдаём ему, а не шторке
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastTouchY = ev.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Positive when the finger moves up; a move from 300 to 320 gives -20, a
                        // downward move.
                        val deltaY = lastTouchY - ev.y
                        lastTouchY = ev.y
                        if (deltaY < 0 && countriesListView.canScrollVertically(-1)) {
                            // Returns the list's result without calling super, so the sheet's own
                            // drag handling never sees this move.
                            return countriesListView.dispatchTouchEvent(ev)
                        }
                    }
                }

                return super.dispatchTouchEvent(ev)
            }
        }
        dialog.setContentView(view)

        // Запрещаем авто-открытие клавиатуры
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        dialog.show()

        return dialog
    }

    private inner class ChooserAdapter : BaseAdapter() {

        override fun getCount(): Int = filteredCountries.size

        override fun getItem(position: Int): Country {
            return filteredCountries[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses convertView when it is given; the click listener is set again on every bind,
            // so a recycled row picks the country now at its position.
            val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_country_chooser, null)
            val item = getItem(position)
            val languageText = view.findViewById<TextView>(R.id.itemLanguageText)
            languageText.text = item.languageName
            val codeText = view.findViewById<TextView>(R.id.itemCodeText)
            codeText.text = "+${item.phoneCode}"
            view.setOnClickListener { onItemClicked(item, it) }
            return view
        }

        private fun onItemClicked(item: Country, view: View) {
            selectedCountry = item
            updateText()
            // Dismisses the open sheet and clears the reference.
            setBottomSheetDialog(null)
        }
    }

    /**
     * Always dismisses the previous sheet before replacing it; passing null just closes it.
     */
    private fun setBottomSheetDialog(value: BottomSheetDialog?) {
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = value
    }

    override fun onDetachedFromWindow() {
        // Closes an open sheet so it does not outlive the view's window.
        setBottomSheetDialog(null)
        super.onDetachedFromWindow()
    }

    override fun onSaveInstanceState(): Parcelable {
        val parcelable = SavedState(super.onSaveInstanceState())
        parcelable.country = selectedCountry
        return parcelable
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)

            // A saved state without a country keeps the current selection.
            state.country?.let {
                selectedCountry = it
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    var phoneCode: String
        get() = selectedCountry.phoneCode
        set(value) {
            // " +44 " becomes "44". Only an exact code match changes the selection; otherwise the
            // call has no effect.
            val code = value.trim().removePrefix("+")
            countries.firstOrNull { it.phoneCode == code }?.let {
                selectedCountry = it
                updateText()
            }
        }

    val langCode: String
        get() = selectedCountry.langCode

    /**
     * Carries the selected country through instance state, on top of the parent's state.
     */
    class SavedState: BaseSavedState {

        var country: Country? = null

        constructor(superState: Parcelable?) : super(superState)

        constructor(source: Parcel): super(source) {
            // Must read in the same order writeToParcel writes: parent fields first, then the
            // country.
            country = source.readParcelable(SavedState::class.java.classLoader)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeParcelable(country, flags)
        }

        companion object {
            /**
             * Android looks up this static CREATOR field to rebuild SavedState from a parcel.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState = SavedState(source)

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }
}
