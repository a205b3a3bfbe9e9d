// The properties the Android extensions plugin made for layout view_book2_header_emotion: each looks its view up by id.
package kotlinx.android.synthetic.main.view_book2_header_emotion.view

import android.view.View
import android.widget.TextView
import com.lanvivan.R

val View.headerEmotionRating: TextView get() = findViewById<TextView>(R.id.headerEmotionRating)!!
val View.headerEmotionCounter: TextView get() = findViewById<TextView>(R.id.headerEmotionCounter)!!
