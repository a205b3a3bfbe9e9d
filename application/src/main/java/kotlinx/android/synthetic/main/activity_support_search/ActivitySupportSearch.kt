// The properties the Android extensions plugin made for layout activity_support_search: each looks its view up by id.
package kotlinx.android.synthetic.main.activity_support_search

import android.app.Activity
import android.widget.Button
import com.lanvivan.R

val Activity.askQuestionButton: Button get() = findViewById<Button>(R.id.askQuestionButton)!!
