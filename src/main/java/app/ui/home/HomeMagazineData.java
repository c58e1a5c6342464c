package app.ui.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.magazine4.Magazine;
import app.magazine7.MagazineIssue;

import java.util.ArrayList;

import r4.d_2;

public final class HomeMagazineData {

    @Nullable
    public final Magazine magazine;

    @NonNull
    public final ArrayList<MagazineIssue> issues;

    public HomeMagazineData(
            @Nullable Magazine magazine, String deepLink,
            @NonNull ArrayList<MagazineIssue> issues
    ) {
        // deepLink is checked but never stored, so it cannot be read back from this object.
        d_2.m(deepLink, "deepLink");
        d_2.m(issues, "issues");
        this.magazine = magazine;
        this.issues = issues;
    }
}
