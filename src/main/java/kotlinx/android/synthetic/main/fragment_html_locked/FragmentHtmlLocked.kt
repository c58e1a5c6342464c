package kotlinx.android.synthetic.main.fragment_html_locked

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.belrinor.mundoplus.R
import com.belrinor.mundoplus.v2.lockedPublication.views.ExtendedWebView

// The views of fragment_html_locked as the Kotlin Android Extensions plugin exposed them to a
// fragment: looked up in the fragment's view, so they are null while it has none.

val Fragment.mFrameLayout: FrameLayout? get() = view?.findViewById(R.id.mFrameLayout)
val Fragment.mExtendedWebView: ExtendedWebView? get() = view?.findViewById(R.id.mExtendedWebView)
val Fragment.mLoading: FrameLayout? get() = view?.findViewById(R.id.mLoading)
