package kotlinx.android.synthetic.main.fragment_pdf.view

import android.view.View
import android.widget.FrameLayout
import com.belrinor.mundoplus.R

// The views of fragment_pdf as the Kotlin Android Extensions plugin exposed them on a view
// holding that layout.

val View.mFrameLayout: FrameLayout get() = findViewById(R.id.mFrameLayout)
val View.mLoading: FrameLayout get() = findViewById(R.id.mLoading)
