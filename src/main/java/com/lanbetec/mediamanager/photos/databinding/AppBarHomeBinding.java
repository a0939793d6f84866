/*
 * Binds the home screen layout, including an included content section. inflate builds
 * R.layout.app_bar_home with no parent and passes the root to bind, which looks up seven views by
 * id in order. The content_home view is not stored as a plain view but wrapped in its own
 * ContentHomeBinding, so its children are reached through contentHome. The first missing id ends
 * bind with a NullPointerException naming it.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.mediamanager.photos.R;

/** View binding of app_bar_home.xml: the home screen with its toolbar, album list and bottom banner. */
public final class AppBarHomeBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bannerContainerIs;

    /**
     * A nested binding rather than a view, built by ContentHomeBinding.bind from the view with id
     * content_home.
     */
    @NonNull
    public final ContentHomeBinding contentHome;

    @NonNull
    public final LinearLayout facebookHeaderAds;

    @NonNull
    public final LinearLayout layoutAppBar;

    @NonNull
    public final LinearLayout lyBottomAds;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView txtSpaceforAds;

    /**
     * Private; reached only from bind, after every lookup succeeds.
     */
    private AppBarHomeBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bannerContainerIs,
            @NonNull ContentHomeBinding contentHome,
            @NonNull LinearLayout facebookHeaderAds,
            @NonNull LinearLayout layoutAppBar,
            @NonNull LinearLayout lyBottomAds,
            @NonNull Toolbar toolbar,
            @NonNull TextView txtSpaceforAds) {
        this.rootView = rootView;
        this.bannerContainerIs = bannerContainerIs;
        this.contentHome = contentHome;
        this.facebookHeaderAds = facebookHeaderAds;
        this.layoutAppBar = layoutAppBar;
        this.lyBottomAds = lyBottomAds;
        this.toolbar = toolbar;
        this.txtSpaceforAds = txtSpaceforAds;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with a null parent, so the root's XML layout_ attributes are not turned into
        // LayoutParams; there is no overload that takes a parent.
        return bind(inflater.inflate(R.layout.app_bar_home, null, false));
    }

    @NonNull
    public static AppBarHomeBinding bind(@NonNull View rootView) {
        // The id of each lookup is kept so that a missing view can be named.
        int id;
        // Any null lookup breaks out of this block, leaving id set to the view that was not found.
        missingId: {
            id = R.id.banner_container_is;
            LinearLayout bannerContainerIs = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainerIs == null) {
                break missingId;
            }

            id = R.id.content_home;
            // Fetched as a plain View and then passed whole to ContentHomeBinding.bind on the next
            // step.
            View contentHome = ViewBindings.findChildViewById(rootView, id);
            if (contentHome == null) {
                break missingId;
            }
            // The nested binding is built before the remaining lookups, so it is created even if a
            // later view turns out to be missing.
            ContentHomeBinding binding_contentHome = ContentHomeBinding.bind(contentHome);

            id = R.id.facebook_header_ads;
            LinearLayout facebookHeaderAds = ViewBindings.findChildViewById(rootView, id);
            if (facebookHeaderAds == null) {
                break missingId;
            }

            id = R.id.layout_app_bar;
            LinearLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutAppBar == null) {
                break missingId;
            }

            id = R.id.ly_bottom_ads;
            LinearLayout lyBottomAds = ViewBindings.findChildViewById(rootView, id);
            if (lyBottomAds == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txt_spacefor_ads;
            TextView txtSpaceforAds = ViewBindings.findChildViewById(rootView, id);
            if (txtSpaceforAds == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout.
            return new AppBarHomeBinding((LinearLayout) rootView, bannerContainerIs, binding_contentHome, facebookHeaderAds, layoutAppBar, lyBottomAds, toolbar, txtSpaceforAds);
        }
        // If toolbar were missing, id would be R.id.toolbar and the message would end in
        // <package>:id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
