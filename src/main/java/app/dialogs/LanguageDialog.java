/*
 * Builds a language-picker dialog from the dialog_language layout and exposes one row and one flag
 * image per language for the caller to wire up. The root view is inflated once through a Kotlin
 * Lazy and handed to an AlertDialog.Builder, which getBuilder returns. Each row and image is its
 * own Lazy, whose initializer is a non-static inner class that finds the view inside that root on
 * first access and caches the result. The constructor must assign mDialogView before it builds the
 * builder, because getDialogView reads that field.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.belrinor.mundoplus.R;

public final class LanguageDialog extends BaseDialog {
    /**
     * Kept for the inflater, which reads it through LanguageDialog.this when the lazy view is
     * first resolved.
     */
    public final Context context;
    /**
     * Holds the inflated root; every Find* initializer below calls getDialogView, so all lookups
     * search this one view tree.
     */
    public final kotlin.Lazy mDialogView;
    /**
     * Built once in the constructor with the root already set as its view, so every getBuilder
     * call returns this same builder carrying the same view.
     */
    public final AlertDialog.Builder builder;

    /**
     * Each Lazy below caches its first findViewById result; if the id were absent from the layout,
     * null would be cached and the matching getter would return null.
     */
    public final kotlin.Lazy englishLayout;

    public final kotlin.Lazy japaneseLayout;

    public final kotlin.Lazy chineseLayout;

    public final kotlin.Lazy mongoliaLayout;

    public final kotlin.Lazy russiaLayout;

    public final kotlin.Lazy spanishLayout;

    public final kotlin.Lazy englishImage;

    public final kotlin.Lazy mongoliaImage;

    public final kotlin.Lazy japaneseImage;

    public final kotlin.Lazy chineseImage;

    public final kotlin.Lazy russiaImage;

    public final kotlin.Lazy spanishImage;

    public LanguageDialog(Context context) {
        this.context = context;

        // Assigned first because the builder line below calls getDialogView, which would throw a
        // NullPointerException on a null mDialogView if these two lines were swapped.
        this.mDialogView = kotlin.LazyKt.lazy(new InflateDialogView());

        // setView forces the lazy dialog view to inflate right away
        this.builder = new AlertDialog.Builder(context).setView(getDialogView());

        // These lazies are created after setView but stay unresolved until a getter runs, so each
        // row or image is looked up only when it is first needed.
        this.englishLayout = kotlin.LazyKt.lazy(new FindEnglishLayout());
        this.japaneseLayout = kotlin.LazyKt.lazy(new FindJapaneseLayout());
        this.chineseLayout = kotlin.LazyKt.lazy(new FindChineseLayout());
        this.mongoliaLayout = kotlin.LazyKt.lazy(new FindMongoliaLayout());
        this.russiaLayout = kotlin.LazyKt.lazy(new FindRussiaLayout());
        this.spanishLayout = kotlin.LazyKt.lazy(new FindSpanishLayout());
        this.englishImage = kotlin.LazyKt.lazy(new FindEnglishImage());
        this.mongoliaImage = kotlin.LazyKt.lazy(new FindMongoliaImage());
        this.japaneseImage = kotlin.LazyKt.lazy(new FindJapaneseImage());
        this.chineseImage = kotlin.LazyKt.lazy(new FindChineseImage());
        this.russiaImage = kotlin.LazyKt.lazy(new FindRussiaImage());
        this.spanishImage = kotlin.LazyKt.lazy(new FindSpanishImage());
    }

    /**
     * Resolves the lazy root on the first call; kotlin.lazy defaults to synchronized mode, so the
     * layout is inflated only once even when several threads ask for it.
     */
    public View getDialogView() {
        return (View) this.mDialogView.getValue();
    }

    // Override getBuilder from BaseDialog
    @Override
    public AlertDialog.Builder getBuilder() {
        return this.builder;
    }

    // The names SettingsActivity uses for the rows and flag images.
    public final LinearLayout getMEnglishLinearLayout() { return (LinearLayout) englishLayout.getValue(); }
    /**
     * Each getter casts the cached Object to the view type, so a layout that declares the id on
     * another view type makes the cast throw ClassCastException on the first call.
     */
    public final LinearLayout getMJapaneseLinearLayout() { return (LinearLayout) japaneseLayout.getValue(); }
    public final LinearLayout getMChineseLinearLayout() { return (LinearLayout) chineseLayout.getValue(); }
    public final LinearLayout getMMongoliaLinearLayout() { return (LinearLayout) mongoliaLayout.getValue(); }
    public final LinearLayout getMRussiaLinearLayout() { return (LinearLayout) russiaLayout.getValue(); }
    public final LinearLayout getMSpanishLinearLayout() { return (LinearLayout) spanishLayout.getValue(); }
    public final ImageView getMImageViewEnglish() { return (ImageView) englishImage.getValue(); }
    public final ImageView getMImageViewMongolia() { return (ImageView) mongoliaImage.getValue(); }
    public final ImageView getMImageViewJapanese() { return (ImageView) japaneseImage.getValue(); }
    public final ImageView getMImageViewChinese() { return (ImageView) chineseImage.getValue(); }
    public final ImageView getMImageViewRussia() { return (ImageView) russiaImage.getValue(); }
    public final ImageView getMImageViewSpanish() { return (ImageView) spanishImage.getValue(); }

    /**
     * Runs only when mDialogView is first read, and inflates with a null root, so the returned
     * view is the layout's own root and is not attached to any parent.
     */
    private final class InflateDialogView extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        InflateDialogView() {
            super(0);
        }

        @Override
        public Object invoke() {
            return View.inflate(LanguageDialog.this.context, R.layout.dialog_language, null);
        }
    }

    /**
     * Like every Find* class here, it is a non-static inner class so it can call getDialogView on
     * the enclosing dialog; super(0) records that the function takes no arguments.
     */
    private final class FindEnglishLayout extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        FindEnglishLayout() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Casting a null result is allowed, so a missing id surfaces only when the caller uses
            // the row.
            return (LinearLayout) getDialogView().findViewById(R.id.mEnglishLinearLayout);
        }
    }

    private final class FindJapaneseLayout extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        FindJapaneseLayout() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (LinearLayout) getDialogView().findViewById(R.id.mJapaneseLinearLayout);
        }
    }

    private final class FindChineseLayout extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        FindChineseLayout() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (LinearLayout) getDialogView().findViewById(R.id.mChineseLinearLayout);
        }
    }

    private final class FindMongoliaLayout extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        FindMongoliaLayout() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (LinearLayout) getDialogView().findViewById(R.id.mMongoliaLinearLayout);
        }
    }

    private final class FindRussiaLayout extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        FindRussiaLayout() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (LinearLayout) getDialogView().findViewById(R.id.mRussiaLinearLayout);
        }
    }

    private final class FindSpanishLayout extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        FindSpanishLayout() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (LinearLayout) getDialogView().findViewById(R.id.mSpanishLinearLayout);
        }
    }

    /**
     * The image finders mirror the row finders, each searching the same inflated root for one flag
     * ImageView.
     */
    private final class FindEnglishImage extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        FindEnglishImage() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (ImageView) getDialogView().findViewById(R.id.mImageViewEnglish);
        }
    }

    private final class FindMongoliaImage extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        FindMongoliaImage() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (ImageView) getDialogView().findViewById(R.id.mImageViewMongolia);
        }
    }

    private final class FindJapaneseImage extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        FindJapaneseImage() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (ImageView) getDialogView().findViewById(R.id.mImageViewJapanese);
        }
    }

    private final class FindChineseImage extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        FindChineseImage() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (ImageView) getDialogView().findViewById(R.id.mImageViewChinese);
        }
    }

    private final class FindRussiaImage extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        FindRussiaImage() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (ImageView) getDialogView().findViewById(R.id.mImageViewRussia);
        }
    }

    private final class FindSpanishImage extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        FindSpanishImage() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (ImageView) getDialogView().findViewById(R.id.mImageViewSpanish);
        }
    }
}
