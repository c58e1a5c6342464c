package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.belrinor.mundoplus.R;

/**
 * Holds the language-picker view and one handle per row and flag image for English, Japanese,
 * Chinese, Mongolia, Russia and Spanish. It attaches no listeners itself; callers read the public
 * handles.
 */
public final class LanguageDialog extends BaseDialog {
    public final Context context;
    public final yh.d_2 mDialogView;
    public final AlertDialog.Builder builder;

    public final yh.d_2 englishLayout;

    public final yh.d_2 japaneseLayout;

    public final yh.d_2 chineseLayout;

    public final yh.d_2 mongoliaLayout;

    public final yh.d_2 russiaLayout;

    public final yh.d_2 spanishLayout;

    public final yh.d_2 englishImage;

    public final yh.d_2 mongoliaImage;

    public final yh.d_2 japaneseImage;

    public final yh.d_2 chineseImage;

    public final yh.d_2 russiaImage;

    public final yh.d_2 spanishImage;

    public LanguageDialog(Context context) {
        this.context = context;

        // Must be assigned before builder below, because getDialogView() reads this field and
        // would throw a NullPointerException if it were still null.
        this.mDialogView = mc.a_2.q(new InflateDialogView());

        // setView forces the lazy dialog view to inflate right away
        this.builder = new AlertDialog.Builder(context).setView(getDialogView());

        // Every finder below resolves through getDialogView(), so all twelve views come from the
        // same inflated tree that was handed to the builder.
        this.englishLayout = mc.a_2.q(new FindEnglishLayout());
        this.japaneseLayout = mc.a_2.q(new FindJapaneseLayout());
        this.chineseLayout = mc.a_2.q(new FindChineseLayout());
        this.mongoliaLayout = mc.a_2.q(new FindMongoliaLayout());
        this.russiaLayout = mc.a_2.q(new FindRussiaLayout());
        this.spanishLayout = mc.a_2.q(new FindSpanishLayout());
        this.englishImage = mc.a_2.q(new FindEnglishImage());
        this.mongoliaImage = mc.a_2.q(new FindMongoliaImage());
        this.japaneseImage = mc.a_2.q(new FindJapaneseImage());
        this.chineseImage = mc.a_2.q(new FindChineseImage());
        this.russiaImage = mc.a_2.q(new FindRussiaImage());
        this.spanishImage = mc.a_2.q(new FindSpanishImage());
    }

    /**
     * Casts the held value; it must be the View produced by InflateDialogView.
     */
    public View getDialogView() {
        return (View) this.mDialogView.getValue();
    }

    // Override getBuilder from BaseDialog
    @Override
    public AlertDialog.Builder getBuilder() {
        return this.builder;
    }

    /**
     * Inflates dialog_language with a null root, so the view is not attached to any parent until
     * the dialog hosts it through setView.
     */
    private final class InflateDialogView extends ii.i_2 implements hi.a_2 {

        InflateDialogView() {
            super(0);
        }

        @Override
        public Object a() {
            return View.inflate(LanguageDialog.this.context, R.layout.dialog_language, null);
        }
    }

    /**
     * Casts to LinearLayout. If the id is missing from dialog_language the result is null, and if
     * the view there has another type the cast throws ClassCastException on first access. The same
     * holds for every finder below.
     */
    private final class FindEnglishLayout extends ii.i_2 implements hi.a_2 {

        FindEnglishLayout() {
            super(0);
        }

        @Override
        public Object a() {
            return (LinearLayout) getDialogView().findViewById(R.id.mEnglishLinearLayout);
        }
    }

    private final class FindJapaneseLayout extends ii.i_2 implements hi.a_2 {

        FindJapaneseLayout() {
            super(0);
        }

        @Override
        public Object a() {
            return (LinearLayout) getDialogView().findViewById(R.id.mJapaneseLinearLayout);
        }
    }

    private final class FindChineseLayout extends ii.i_2 implements hi.a_2 {

        FindChineseLayout() {
            super(0);
        }

        @Override
        public Object a() {
            return (LinearLayout) getDialogView().findViewById(R.id.mChineseLinearLayout);
        }
    }

    private final class FindMongoliaLayout extends ii.i_2 implements hi.a_2 {

        FindMongoliaLayout() {
            super(0);
        }

        @Override
        public Object a() {
            return (LinearLayout) getDialogView().findViewById(R.id.mMongoliaLinearLayout);
        }
    }

    private final class FindRussiaLayout extends ii.i_2 implements hi.a_2 {

        FindRussiaLayout() {
            super(0);
        }

        @Override
        public Object a() {
            return (LinearLayout) getDialogView().findViewById(R.id.mRussiaLinearLayout);
        }
    }

    private final class FindSpanishLayout extends ii.i_2 implements hi.a_2 {

        FindSpanishLayout() {
            super(0);
        }

        @Override
        public Object a() {
            return (LinearLayout) getDialogView().findViewById(R.id.mSpanishLinearLayout);
        }
    }

    /**
     * Image finders cast to ImageView; a flag view replaced by another widget type in the layout
     * breaks the cast.
     */
    private final class FindEnglishImage extends ii.i_2 implements hi.a_2 {

        FindEnglishImage() {
            super(0);
        }

        @Override
        public Object a() {
            return (ImageView) getDialogView().findViewById(R.id.mImageViewEnglish);
        }
    }

    private final class FindMongoliaImage extends ii.i_2 implements hi.a_2 {

        FindMongoliaImage() {
            super(0);
        }

        @Override
        public Object a() {
            return (ImageView) getDialogView().findViewById(R.id.mImageViewMongolia);
        }
    }

    private final class FindJapaneseImage extends ii.i_2 implements hi.a_2 {

        FindJapaneseImage() {
            super(0);
        }

        @Override
        public Object a() {
            return (ImageView) getDialogView().findViewById(R.id.mImageViewJapanese);
        }
    }

    private final class FindChineseImage extends ii.i_2 implements hi.a_2 {

        FindChineseImage() {
            super(0);
        }

        @Override
        public Object a() {
            return (ImageView) getDialogView().findViewById(R.id.mImageViewChinese);
        }
    }

    private final class FindRussiaImage extends ii.i_2 implements hi.a_2 {

        FindRussiaImage() {
            super(0);
        }

        @Override
        public Object a() {
            return (ImageView) getDialogView().findViewById(R.id.mImageViewRussia);
        }
    }

    private final class FindSpanishImage extends ii.i_2 implements hi.a_2 {

        FindSpanishImage() {
            super(0);
        }

        @Override
        public Object a() {
            return (ImageView) getDialogView().findViewById(R.id.mImageViewSpanish);
        }
    }
}
