package app.publication.actions;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import com.belrinor.mundoplus.v2.lockedPublication.ui.LockedPublicationActivity;
import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;

/**
 * kind records which constructor ran: 0 means a locked publication activity and 1 means a
 * publication activity. target keeps it as Object.
 */
public final class PdfPageLoadListener implements OnLoadCompleteListener {
    public final int kind;
    public final Object target;
    public final int position;

    public PdfPageLoadListener(LockedPublicationActivity target, int position) {
        super();
        this.kind = 0;
        this.target = target;
        this.position = position;
    }

    public PdfPageLoadListener(PublicationActivity target, int position) {
        super();
        this.kind = 1;
        this.target = target;
        this.position = position;
    }

    /**
     * A drawn PDF page counts as a loaded page without a web view: the host marks it read when it
     * is the page on screen.
     */
    @Override
    public void loadComplete(int nbPages) {
        ((loader.PageLoader) this.target).onWebPageLoaded(this.position, null);
    }
}
