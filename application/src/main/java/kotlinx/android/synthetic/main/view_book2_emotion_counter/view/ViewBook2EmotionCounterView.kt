// The properties the Android extensions plugin made for layout view_book2_emotion_counter: each looks its view up by id.
package kotlinx.android.synthetic.main.view_book2_emotion_counter.view

import android.view.View
import android.widget.TextView
import com.lanvivan.R

val View.emotionCounter: TextView get() = findViewById<TextView>(R.id.emotionCounter)!!
val View.emotionName: TextView get() = findViewById<TextView>(R.id.emotionName)!!
