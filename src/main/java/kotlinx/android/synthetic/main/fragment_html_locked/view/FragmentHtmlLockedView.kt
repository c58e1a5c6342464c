package kotlinx.android.synthetic.main.fragment_html_locked.view

import android.view.View
import android.widget.FrameLayout
import com.belrinor.mundoplus.R
import com.belrinor.mundoplus.v2.lockedPublication.views.ExtendedWebView

// The views of fragment_html_locked as the Kotlin Android Extensions plugin exposed them on a
// view holding that layout.

val View.mFrameLayout: FrameLayout get() = findViewById(R.id.mFrameLayout)
val View.mExtendedWebView: ExtendedWebView get() = findViewById(R.id.mExtendedWebView)
val View.mLoading: FrameLayout get() = findViewById(R.id.mLoading)
