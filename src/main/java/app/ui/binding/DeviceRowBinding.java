/*
 * Holds typed references to the root and the 21 child views of the view_device_row layout, so
 * callers can use them without calling findViewById. inflate builds the layout and hands its root
 * to bind. bind looks up each child by ID in one fixed order. It returns a binding only when every
 * lookup succeeds; otherwise it throws, naming the first ID it could not find. All fields are
 * final and set once by the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.AnimatedImageView;
import com.lornelix.hanwha.android.R;

public final class DeviceRowBinding implements ViewBinding {

    /**
     * The layout's root, cast to ConstraintLayout in bind. It is the view getRoot returns and the
     * one a caller adds to a parent or returns from a fragment or adapter.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView cameraDirectIcon;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final AppCompatImageView deviceIcon;

    @NonNull
    public final AppCompatImageView devicePreview;

    @NonNull
    public final CardView devicePreviewContainer;

    @NonNull
    public final View deviceSpacer;

    /**
     * A TextureView can draw only once it is attached to a hardware-accelerated window and its
     * SurfaceTexture becomes available, so holding this reference does not by itself mean it is
     * ready to render into.
     */
    @NonNull
    public final TextureView deviceTexture;

    @NonNull
    public final AppCompatImageView endIcon;

    @NonNull
    public final AppCompatImageView endIconViewports;

    @NonNull
    public final AppCompatImageView fisheyeIcon;

    @NonNull
    public final TextView header;

    @NonNull
    public final AnimatedImageView loader;

    @NonNull
    public final View loaderBackground;

    @NonNull
    public final AppCompatImageView multiCameraIcon;

    @NonNull
    public final AppCompatImageView sharedIcon;

    @NonNull
    public final ConstraintLayout showViewports;

    @NonNull
    public final TextView showViewportsHeader;

    @NonNull
    public final View statusDot;

    @NonNull
    public final TextView subHeader;

    @NonNull
    public final LinearLayout viewports;

    /**
     * Stores each reference exactly as given and checks none of them. bind is the path that
     * guarantees every argument was actually found in the tree, and the argument order here must
     * match the call in bind one for one.
     */
    public DeviceRowBinding(@NonNull ConstraintLayout rootView,
                            @NonNull AppCompatImageView cameraDirectIcon,
                            @NonNull CheckBox checkBox,
                            @NonNull ConstraintLayout content,
                            @NonNull AppCompatImageView deviceIcon,
                            @NonNull AppCompatImageView devicePreview,
                            @NonNull CardView devicePreviewContainer,
                            @NonNull View deviceSpacer,
                            @NonNull TextureView deviceTexture,
                            @NonNull AppCompatImageView endIcon,
                            @NonNull AppCompatImageView endIconViewports,
                            @NonNull AppCompatImageView fisheyeIcon,
                            @NonNull TextView header,
                            @NonNull AnimatedImageView loader,
                            @NonNull View loaderBackground,
                            @NonNull AppCompatImageView multiCameraIcon,
                            @NonNull AppCompatImageView sharedIcon,
                            @NonNull ConstraintLayout showViewports,
                            @NonNull TextView showViewportsHeader,
                            @NonNull View statusDot,
                            @NonNull TextView subHeader,
                            @NonNull LinearLayout viewports) {
        this.rootView = rootView;
        this.cameraDirectIcon = cameraDirectIcon;
        this.checkBox = checkBox;
        this.content = content;
        this.deviceIcon = deviceIcon;
        this.devicePreview = devicePreview;
        this.devicePreviewContainer = devicePreviewContainer;
        this.deviceSpacer = deviceSpacer;
        this.deviceTexture = deviceTexture;
        this.endIcon = endIcon;
        this.endIconViewports = endIconViewports;
        this.fisheyeIcon = fisheyeIcon;
        this.header = header;
        this.loader = loader;
        this.loaderBackground = loaderBackground;
        this.multiCameraIcon = multiCameraIcon;
        this.sharedIcon = sharedIcon;
        this.showViewports = showViewports;
        this.showViewportsHeader = showViewportsHeader;
        this.statusDot = statusDot;
        this.subHeader = subHeader;
        this.viewports = viewports;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same instance on every call, narrowing the ViewBinding return type to
        // ConstraintLayout so callers need no cast.
        return rootView;
    }

    @NonNull
    public static DeviceRowBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout params from, so the root's
        // layout_width and layout_height attributes are dropped until the view is added somewhere
        // that assigns params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToParent is false lets the inflater turn the root's layout_
        // attributes into params of the parent's type without attaching. The optional add below
        // then attaches the view exactly once.
        View view = inflater.inflate(R.layout.view_device_row, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs on a freshly inflated tree, so any missing-view error from here means the
        // layout and this class disagree about the IDs.
        return bind(view);
    }

    @NonNull
    public static DeviceRowBinding bind(@NonNull View rootView) {
        // Receives the resource ID of the first lookup that fails. It is read only after control
        // leaves the labeled block through a break.
        int id;
        // Each lookup is nested inside the success branch of the one before it. The block can
        // therefore end only through a break that has just set id, and the single successful path
        // returns from the innermost level. Lookups run in this order: camera_direct_icon,
        // check_box, content, device_icon, device_preview, device_preview_container,
        // device_spacer, device_texture, end_icon, end_icon_viewports, fisheye_icon, header,
        // loader, loader_background, multi_camera_icon, shared_icon, show_viewports,
        // show_viewports_header, status_dot, sub_header, viewports.
        missingId: {
            // findChildViewById searches below the root and returns null when nothing has the ID.
            // Its generic result is cast at each assignment, so a view that exists under the right
            // ID but has the wrong class fails with ClassCastException here instead of being
            // reported as missing.
            AppCompatImageView cameraDirectIcon = ViewBindings.findChildViewById(rootView, R.id.camera_direct_icon);
            if (cameraDirectIcon != null) {
                // Lookups stop at the first failure. For example, if both check_box and header are
                // absent, check_box is reported, because header is never searched for.
                CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.check_box);
                if (checkBox != null) {
                    ConstraintLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
                    if (content != null) {
                        AppCompatImageView deviceIcon = ViewBindings.findChildViewById(rootView, R.id.device_icon);
                        if (deviceIcon != null) {
                            AppCompatImageView devicePreview = ViewBindings.findChildViewById(rootView, R.id.device_preview);
                            if (devicePreview != null) {
                                CardView devicePreviewContainer = ViewBindings.findChildViewById(rootView, R.id.device_preview_container);
                                if (devicePreviewContainer != null) {
                                    View deviceSpacer = ViewBindings.findChildViewById(rootView, R.id.device_spacer);
                                    if (deviceSpacer != null) {
                                        TextureView deviceTexture = ViewBindings.findChildViewById(rootView, R.id.device_texture);
                                        if (deviceTexture != null) {
                                            AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, R.id.end_icon);
                                            if (endIcon != null) {
                                                AppCompatImageView endIconViewports = ViewBindings.findChildViewById(rootView, R.id.end_icon_viewports);
                                                if (endIconViewports != null) {
                                                    AppCompatImageView fisheyeIcon = ViewBindings.findChildViewById(rootView, R.id.fisheye_icon);
                                                    if (fisheyeIcon != null) {
                                                        TextView header = ViewBindings.findChildViewById(rootView, R.id.header);
                                                        if (header != null) {
                                                            // AnimatedImageView is the project's own component
                                                            // type. The layout must declare exactly that class,
                                                            // or a subclass, under R.id.loader for this
                                                            // assignment to succeed.
                                                            AnimatedImageView loader = ViewBindings.findChildViewById(rootView, R.id.loader);
                                                            if (loader != null) {
                                                                View loaderBackground = ViewBindings.findChildViewById(rootView, R.id.loader_background);
                                                                if (loaderBackground != null) {
                                                                    AppCompatImageView multiCameraIcon = ViewBindings.findChildViewById(rootView, R.id.multi_camera_icon);
                                                                    if (multiCameraIcon != null) {
                                                                        AppCompatImageView sharedIcon = ViewBindings.findChildViewById(rootView, R.id.shared_icon);
                                                                        if (sharedIcon != null) {
                                                                            ConstraintLayout showViewports = ViewBindings.findChildViewById(rootView, R.id.show_viewports);
                                                                            if (showViewports != null) {
                                                                                TextView showViewportsHeader = ViewBindings.findChildViewById(rootView, R.id.show_viewports_header);
                                                                                if (showViewportsHeader != null) {
                                                                                    View statusDot = ViewBindings.findChildViewById(rootView, R.id.status_dot);
                                                                                    if (statusDot != null) {
                                                                                        TextView subHeader = ViewBindings.findChildViewById(rootView, R.id.sub_header);
                                                                                        if (subHeader != null) {
                                                                                            LinearLayout viewports = ViewBindings.findChildViewById(rootView, R.id.viewports);
                                                                                            if (viewports != null) {
                                                                                                // Reached only when all 21 lookups returned
                                                                                                // non-null. The root is then cast to
                                                                                                // ConstraintLayout, so a layout whose root has a
                                                                                                // different type throws ClassCastException at this
                                                                                                // point, after every child was already found.
                                                                                                return new DeviceRowBinding((ConstraintLayout) rootView, cameraDirectIcon, checkBox, content, deviceIcon, devicePreview, devicePreviewContainer, deviceSpacer, deviceTexture, endIcon, endIconViewports, fisheyeIcon, header, loader, loaderBackground, multiCameraIcon, sharedIcon, showViewports, showViewportsHeader, statusDot, subHeader, viewports);
                                                                                            }
                                                                                            // Each failure assignment sits just after the
                                                                                            // closing brace of its own if. As a result, id
                                                                                            // always names the lookup that has just failed, and
                                                                                            // the branches unwind from viewports, the innermost,
                                                                                            // out to camera_direct_icon, the outermost.
                                                                                            id = R.id.viewports;
                                                                                            break missingId;
                                                                                        }
                                                                                        id = R.id.sub_header;
                                                                                        break missingId;
                                                                                    }
                                                                                    id = R.id.status_dot;
                                                                                    break missingId;
                                                                                }
                                                                                id = R.id.show_viewports_header;
                                                                                break missingId;
                                                                            }
                                                                            id = R.id.show_viewports;
                                                                            break missingId;
                                                                        }
                                                                        id = R.id.shared_icon;
                                                                        break missingId;
                                                                    }
                                                                    id = R.id.multi_camera_icon;
                                                                    break missingId;
                                                                }
                                                                id = R.id.loader_background;
                                                                break missingId;
                                                            }
                                                            id = R.id.loader;
                                                            break missingId;
                                                        }
                                                        id = R.id.header;
                                                        break missingId;
                                                    }
                                                    id = R.id.fisheye_icon;
                                                    break missingId;
                                                }
                                                id = R.id.end_icon_viewports;
                                                break missingId;
                                            }
                                            id = R.id.end_icon;
                                            break missingId;
                                        }
                                        id = R.id.device_texture;
                                        break missingId;
                                    }
                                    id = R.id.device_spacer;
                                    break missingId;
                                }
                                id = R.id.device_preview_container;
                                break missingId;
                            }
                            id = R.id.device_preview;
                            break missingId;
                        }
                        id = R.id.device_icon;
                        break missingId;
                    }
                    id = R.id.content;
                    break missingId;
                }
                id = R.id.check_box;
                break missingId;
            }
            // The outermost failure: camera_direct_icon was not found, so no other view was looked
            // up.
            id = R.id.camera_direct_icon;
            break missingId;
        }
        // getResourceName turns the numeric ID into its package:type/entry form, so the message
        // ends in a readable name such as id/sub_header rather than a raw integer. The call throws
        // Resources.NotFoundException if the ID is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning a partly filled binding, keeps the rule that every
        // @NonNull field of a returned DeviceRowBinding refers to a real view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
