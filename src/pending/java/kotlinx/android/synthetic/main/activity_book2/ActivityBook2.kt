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

val Activity.bookRoot: CoordinatorLayout get() = findViewById<CoordinatorLayout>(R.id.bookRoot)!!
val Activity.bookAppBar: AppBarLayout get() = findViewById<AppBarLayout>(R.id.bookAppBar)!!
val Activity.bookToolbarLayout: CollapsingToolbarLayout get() = findViewById<CollapsingToolbarLayout>(R.id.bookToolbarLayout)!!
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val Activity.bookHeaderView: Book2HeaderView get() = findViewById<Book2HeaderView>(R.id.bookHeaderView)!!
val Activity.bookContentList: LoadableRecyclerView get() = findViewById<LoadableRecyclerView>(R.id.bookContentList)!!
val Activity.bookLoaderView: LoaderView get() = findViewById<LoaderView>(R.id.bookLoaderView)!!
