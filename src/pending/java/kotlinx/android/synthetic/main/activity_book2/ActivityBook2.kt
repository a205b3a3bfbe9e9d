// The properties the Android extensions plugin made for layout activity_book2: each looks its view up by id.
package kotlinx.android.synthetic.main.activity_book2

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.lanvivan.R
import com.lanvivan.app.book2.views.Book2HeaderView
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView

val Activity.bookRoot: CoordinatorLayout get() = findViewById(R.id.bookRoot)
val Activity.bookAppBar: AppBarLayout get() = findViewById(R.id.bookAppBar)
val Activity.bookToolbarLayout: CollapsingToolbarLayout get() = findViewById(R.id.bookToolbarLayout)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.bookHeaderView: Book2HeaderView get() = findViewById(R.id.bookHeaderView)
val Activity.bookContentList: LoadableRecyclerView get() = findViewById(R.id.bookContentList)
val Activity.bookLoaderView: LoaderView get() = findViewById(R.id.bookLoaderView)
