// The properties the Android extensions plugin made for layout view_layout_counter_v2: each looks its view up by id.
package kotlinx.android.synthetic.main.view_layout_counter_v2.view

import android.view.View
import android.widget.TextView
import com.lanvivan.R

val View.counterValue: TextView get() = findViewById<TextView>(R.id.counterValue)!!
val View.counterCaption: TextView get() = findViewById<TextView>(R.id.counterCaption)!!
