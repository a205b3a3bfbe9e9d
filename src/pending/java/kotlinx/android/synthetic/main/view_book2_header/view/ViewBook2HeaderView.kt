// The properties the Android extensions plugin made for layout view_book2_header: each looks its view up by id.
package kotlinx.android.synthetic.main.view_book2_header.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.R
import com.lanvivan.app.book2.views.Book2HeaderEmotionsView
import com.lanvivan.app.views.cover.MetaCover

val View.bookHeaderCover: MetaCover get() = findViewById<MetaCover>(R.id.bookHeaderCover)!!
val View.bookHeaderTitle: TextView get() = findViewById<TextView>(R.id.bookHeaderTitle)!!
val View.bookHeaderAuthors: TextView get() = findViewById<TextView>(R.id.bookHeaderAuthors)!!
val View.bookHeaderProgress: TextView get() = findViewById<TextView>(R.id.bookHeaderProgress)!!
val View.bookHeaderSeriesContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.bookHeaderSeriesContainer)!!
val View.bookHeaderSeriesName: TextView get() = findViewById<TextView>(R.id.bookHeaderSeriesName)!!
val View.bookHeaderDivider: View get() = findViewById<View>(R.id.bookHeaderDivider)!!
val View.bookHeaderEmotionCounters: Book2HeaderEmotionsView get() = findViewById<Book2HeaderEmotionsView>(R.id.bookHeaderEmotionCounters)!!
