/*
 * Holds one home-list row's data: a magazine that may be null and that magazine's list of issues.
 */
package app.ui.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.magazine4.MagazineInfo;
import app.magazine7.MinifiedIssue;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class HomeMagazineData {

    @Nullable
    public final MagazineInfo magazine;

    @NonNull
    public final ArrayList<MinifiedIssue> issues;

    public HomeMagazineData(
            @Nullable MagazineInfo magazine, String deepLink,
            @NonNull ArrayList<MinifiedIssue> issues
    ) {
        // deepLink must be non-null, or the constructor throws before any field is set.
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        Intrinsics.checkNotNullParameter(issues, "issues");
        this.magazine = magazine;
        // The list is stored by reference, so later changes the caller makes to it show up here.
        this.issues = issues;
    }
}
