/*
 * Holds the views of the view_live_preview layout: a ConstraintLayout root and fourteen required
 * children. These include an analytics view, a preview view, a CardView, two FrameLayouts, six
 * TextViews, two image views, a snackbar view and a nested ConstraintLayout. inflate loads the
 * layout and defers to bind, which resolves the children in the same order as the fields. Each
 * lookup sits inside the previous one's null check. So the first missing view stops the search and
 * is the one named in the thrown exception, and a returned binding always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenDeviceAnalyticsView;
import com.lornelix.core.component.preview.EenPreviewView;
import com.lornelix.core.component.snackbar.StreamErrorSnackbar;
import com.lornelix.hanwha.android.R;

public final class LivePreviewBinding implements ViewBinding {
    /**
     * Top view of the inflated layout, returned by both getRoot and getRootLayout.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final EenDeviceAnalyticsView analyticsView;
    @NonNull
    public final AppCompatImageView btnMore;
    /**
     * Found under root by its own id, so it is a separate ConstraintLayout from root itself.
     */
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final TextView deviceId;
    @NonNull
    public final EenPreviewView devicePreview;
    @NonNull
    public final FrameLayout devicePrivateOverlay;
    @NonNull
    public final TextView devicePrivateText;
    @NonNull
    public final FrameLayout deviceStatusHolder;
    @NonNull
    public final TextView deviceStatusText;
    @NonNull
    public final AppCompatImageView greenDot;
    @NonNull
    public final CardView previewCard;
    @NonNull
    public final TextView previewName;
    @NonNull
    public final StreamErrorSnackbar streamErrorView;
    @NonNull
    public final TextView timestamp;

    /**
     * Takes the root and the fourteen children in field order and stores them without checks.
     * Callers other than bind must pass non-null views themselves to keep the NonNull contract.
     */
    public LivePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull EenDeviceAnalyticsView analyticsView, @NonNull AppCompatImageView btnMore, @NonNull ConstraintLayout content, @NonNull TextView deviceId, @NonNull EenPreviewView devicePreview, @NonNull FrameLayout devicePrivateOverlay, @NonNull TextView devicePrivateText, @NonNull FrameLayout deviceStatusHolder, @NonNull TextView deviceStatusText, @NonNull AppCompatImageView greenDot, @NonNull CardView previewCard, @NonNull TextView previewName, @NonNull StreamErrorSnackbar streamErrorView, @NonNull TextView timestamp) {
        this.root = rootView;
        this.analyticsView = analyticsView;
        this.btnMore = btnMore;
        this.content = content;
        this.deviceId = deviceId;
        this.devicePreview = devicePreview;
        this.devicePrivateOverlay = devicePrivateOverlay;
        this.devicePrivateText = devicePrivateText;
        this.deviceStatusHolder = deviceStatusHolder;
        this.deviceStatusText = deviceStatusText;
        this.greenDot = greenDot;
        this.previewCard = previewCard;
        this.previewName = previewName;
        this.streamErrorView = streamErrorView;
        this.timestamp = timestamp;
    }

    /**
     * Returns the same instance as getRoot, typed as ConstraintLayout.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.root;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout parameters from a
     * parent.
     */
    @NonNull
    public static LivePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static LivePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater, which uses parent only for layout
        // parameters. The code adds the view itself below, and that step fails on a null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.view_live_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePreviewBinding bind(@NonNull View rootView) {
        // id starts at the first lookup's id and moves forward just before each later lookup, so
        // at the throw it names the view whose lookup returned null. For example, if the analytics
        // view, the more button and content are found but device_id is absent, id equals
        // R.id.device_id.
        int id = R.id.analytics_view;
        // findChildViewById searches the views beneath rootView and returns null when none has the
        // id. The cast then assumes the layout declares that view with this class.
        EenDeviceAnalyticsView analyticsView = (EenDeviceAnalyticsView) ViewBindings.findChildViewById(rootView, R.id.analytics_view);
        if (analyticsView != null) {
            id = R.id.btn_more;
            AppCompatImageView btnMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.btn_more);
            if (btnMore != null) {
                id = R.id.content;
                ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.content);
                if (content != null) {
                    id = R.id.device_id;
                    TextView deviceId = (TextView) ViewBindings.findChildViewById(rootView, R.id.device_id);
                    if (deviceId != null) {
                        id = R.id.device_preview;
                        EenPreviewView devicePreview = (EenPreviewView) ViewBindings.findChildViewById(rootView, R.id.device_preview);
                        if (devicePreview != null) {
                            id = R.id.device_private_overlay;
                            FrameLayout devicePrivateOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.device_private_overlay);
                            if (devicePrivateOverlay != null) {
                                id = R.id.device_private_text;
                                TextView devicePrivateText = (TextView) ViewBindings.findChildViewById(rootView, R.id.device_private_text);
                                if (devicePrivateText != null) {
                                    id = R.id.device_status_holder;
                                    FrameLayout deviceStatusHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.device_status_holder);
                                    if (deviceStatusHolder != null) {
                                        id = R.id.device_status_text;
                                        TextView deviceStatusText = (TextView) ViewBindings.findChildViewById(rootView, R.id.device_status_text);
                                        if (deviceStatusText != null) {
                                            id = R.id.green_dot;
                                            AppCompatImageView greenDot = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.green_dot);
                                            if (greenDot != null) {
                                                id = R.id.preview_card;
                                                CardView previewCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.preview_card);
                                                if (previewCard != null) {
                                                    id = R.id.preview_name;
                                                    TextView previewName = (TextView) ViewBindings.findChildViewById(rootView, R.id.preview_name);
                                                    if (previewName != null) {
                                                        id = R.id.stream_error_view;
                                                        StreamErrorSnackbar streamErrorView = (StreamErrorSnackbar) ViewBindings.findChildViewById(rootView, R.id.stream_error_view);
                                                        if (streamErrorView != null) {
                                                            id = R.id.timestamp;
                                                            TextView timestamp = (TextView) ViewBindings.findChildViewById(rootView, R.id.timestamp);
                                                            if (timestamp != null) {
                                                                // Reached only when all fourteen lookups succeed.
                                                                // The root cast requires the layout's top view to be
                                                                // a ConstraintLayout.
                                                                return new LivePreviewBinding((ConstraintLayout) rootView, analyticsView, btnMore, content, deviceId, devicePreview, devicePrivateOverlay, devicePrivateText, deviceStatusHolder, deviceStatusText, greenDot, previewCard, previewName, streamErrorView, timestamp);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup falls through the nested blocks to this point. The id's resource name
        // goes into the message of a NullPointerException, which is thrown instead of returning a
        // partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        // Same instance as getRootLayout, typed as View to satisfy ViewBinding.
        return this.root;
    }
}
