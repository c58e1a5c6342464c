package app.ui.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.magazine4.Magazine;
import app.magazine7.MagazineIssue;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        Intrinsics.checkNotNullParameter(issues, "issues");
        this.magazine = magazine;
        this.issues = issues;
    }
}
