/*
 * Gives typed access to the views of the fragment_camera_settings_home layout and builds that
 * access from an inflated view tree. inflate creates the hierarchy and hands its root to bind,
 * which looks up each required child by id in a fixed order and passes the results to the
 * constructor. If any lookup comes back null, bind stops at that view and throws with its resource
 * name, so an instance exists only once every field has been found. Callers read the public final
 * fields directly, and getRoot returns the top-level ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.row.EenSwitchRow;
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.core.component.text_field.EenTextField;
import com.lornelix.hanwha.android.R;

/**
 * Implements the androidx ViewBinding contract, whose single requirement is getRoot. The instance
 * holds no state besides the final view references it is built with.
 */
public final class CameraSettingsHomeBinding implements ViewBinding {

    /**
     * The top-level view of the layout. It is the same object bind received, cast to
     * ConstraintLayout, and it is what getRoot returns.
     */
    @NonNull public final ConstraintLayout rootView;
    /**
     * This field and each one below hold the child view that bind found under the matching id. All
     * are marked NonNull because bind throws before reaching the constructor if any of them is
     * missing.
     */
    @NonNull public final EenTextRow aspectRatio;
    @NonNull public final EenSwitchRow audio;
    @NonNull public final LinearLayoutCompat audioSubSection;
    @NonNull public final EenTextField azimuth;
    @NonNull public final LinearLayoutCompat cameraIOSubSection;
    @NonNull public final EenSwitchRow cloudPreviewOnly;
    @NonNull public final EenTextRow cloudRetention;
    @NonNull public final LinearLayoutCompat container;
    /**
     * Looked up under R.id.delete, not under an id named after the field. Renaming that id in the
     * layout means changing the lookup in bind, not this field.
     */
    @NonNull public final EenButton deleteButton;
    @NonNull public final EenTextRow fisheyeOrientation;
    @NonNull public final LinearLayoutCompat fisheyeSubSection;
    @NonNull public final EenTextRow fisheyeViewports;
    @NonNull public final EenTextField floor;
    @NonNull public final EenTextRow fullVideoQuality;
    @NonNull public final LinearLayoutCompat fullVideoRecordingSubSection;
    @NonNull public final EenTextRow fullVideoResolution;
    @NonNull public final EenTextRow fullVideoTransmitMode;
    @NonNull public final EenTextRow information;
    @NonNull public final EenTextRow ioInputs;
    @NonNull public final EenTextRow ioOutputs;
    @NonNull public final EenTextField latitude;
    @NonNull public final EenTextField locationName;
    @NonNull public final EenTextRow locationScene;
    @NonNull public final LinearLayoutCompat locationSubSection;
    @NonNull public final EenTextField longitude;
    @NonNull public final EenTextRow metrics;
    @NonNull public final LinearLayoutCompat metricsSubSection;
    @NonNull public final EenTextField name;
    @NonNull public final EenTextRow notes;
    @NonNull public final EenSwitchRow on;
    @NonNull public final EenTextRow password;
    @NonNull public final LinearLayoutCompat previewVideoSubSection;
    @NonNull public final EenProgressView progressBar;
    @NonNull public final EenTextRow quality;
    @NonNull public final EenTextField range;
    @NonNull public final EenTextRow resolution;
    @NonNull public final EenTextRow retentionHeader;
    @NonNull public final LinearLayoutCompat retentionSubSection;
    @NonNull public final ScrollView scrollView;
    @NonNull public final EenTextRow status;
    @NonNull public final EenTextField streetAddress;
    @NonNull public final EenTextRow tags;
    @NonNull public final EenTextRow timezone;
    @NonNull public final EenToolbar toolbar;
    @NonNull public final EenTextRow transmitMode;
    @NonNull public final EenTextRow updateRate;
    @NonNull public final EenTextField username;
    @NonNull public final EenTextRow videoBitRate;
    @NonNull public final EenTextRow videoCaptureMode;

    /**
     * Parameters follow the same order as the fields. Many share a type, such as EenTextRow,
     * EenTextField or LinearLayoutCompat, so swapping two arguments of the same type still
     * compiles but stores the wrong view in a field. The argument list in bind must be kept in
     * exactly this order.
     */
    public CameraSettingsHomeBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull EenTextRow aspectRatio,
            @NonNull EenSwitchRow audio,
            @NonNull LinearLayoutCompat audioSubSection,
            @NonNull EenTextField azimuth,
            @NonNull LinearLayoutCompat cameraIOSubSection,
            @NonNull EenSwitchRow cloudPreviewOnly,
            @NonNull EenTextRow cloudRetention,
            @NonNull LinearLayoutCompat container,
            @NonNull EenButton deleteButton,
            @NonNull EenTextRow fisheyeOrientation,
            @NonNull LinearLayoutCompat fisheyeSubSection,
            @NonNull EenTextRow fisheyeViewports,
            @NonNull EenTextField floor,
            @NonNull EenTextRow fullVideoQuality,
            @NonNull LinearLayoutCompat fullVideoRecordingSubSection,
            @NonNull EenTextRow fullVideoResolution,
            @NonNull EenTextRow fullVideoTransmitMode,
            @NonNull EenTextRow information,
            @NonNull EenTextRow ioInputs,
            @NonNull EenTextRow ioOutputs,
            @NonNull EenTextField latitude,
            @NonNull EenTextField locationName,
            @NonNull EenTextRow locationScene,
            @NonNull LinearLayoutCompat locationSubSection,
            @NonNull EenTextField longitude,
            @NonNull EenTextRow metrics,
            @NonNull LinearLayoutCompat metricsSubSection,
            @NonNull EenTextField name,
            @NonNull EenTextRow notes,
            @NonNull EenSwitchRow on,
            @NonNull EenTextRow password,
            @NonNull LinearLayoutCompat previewVideoSubSection,
            @NonNull EenProgressView progressBar,
            @NonNull EenTextRow quality,
            @NonNull EenTextField range,
            @NonNull EenTextRow resolution,
            @NonNull EenTextRow retentionHeader,
            @NonNull LinearLayoutCompat retentionSubSection,
            @NonNull ScrollView scrollView,
            @NonNull EenTextRow status,
            @NonNull EenTextField streetAddress,
            @NonNull EenTextRow tags,
            @NonNull EenTextRow timezone,
            @NonNull EenToolbar toolbar,
            @NonNull EenTextRow transmitMode,
            @NonNull EenTextRow updateRate,
            @NonNull EenTextField username,
            @NonNull EenTextRow videoBitRate,
            @NonNull EenTextRow videoCaptureMode
    ) {
        // Plain assignments with no checks. The non-null guarantee comes from bind, not from here,
        // so a direct caller of this constructor must supply real views itself.
        this.rootView = rootView;
        this.aspectRatio = aspectRatio;
        this.audio = audio;
        this.audioSubSection = audioSubSection;
        this.azimuth = azimuth;
        this.cameraIOSubSection = cameraIOSubSection;
        this.cloudPreviewOnly = cloudPreviewOnly;
        this.cloudRetention = cloudRetention;
        this.container = container;
        this.deleteButton = deleteButton;
        this.fisheyeOrientation = fisheyeOrientation;
        this.fisheyeSubSection = fisheyeSubSection;
        this.fisheyeViewports = fisheyeViewports;
        this.floor = floor;
        this.fullVideoQuality = fullVideoQuality;
        this.fullVideoRecordingSubSection = fullVideoRecordingSubSection;
        this.fullVideoResolution = fullVideoResolution;
        this.fullVideoTransmitMode = fullVideoTransmitMode;
        this.information = information;
        this.ioInputs = ioInputs;
        this.ioOutputs = ioOutputs;
        this.latitude = latitude;
        this.locationName = locationName;
        this.locationScene = locationScene;
        this.locationSubSection = locationSubSection;
        this.longitude = longitude;
        this.metrics = metrics;
        this.metricsSubSection = metricsSubSection;
        this.name = name;
        this.notes = notes;
        this.on = on;
        this.password = password;
        this.previewVideoSubSection = previewVideoSubSection;
        this.progressBar = progressBar;
        this.quality = quality;
        this.range = range;
        this.resolution = resolution;
        this.retentionHeader = retentionHeader;
        this.retentionSubSection = retentionSubSection;
        this.scrollView = scrollView;
        this.status = status;
        this.streetAddress = streetAddress;
        this.tags = tags;
        this.timezone = timezone;
        this.toolbar = toolbar;
        this.transmitMode = transmitMode;
        this.updateRate = updateRate;
        this.username = username;
        this.videoBitRate = videoBitRate;
        this.videoCaptureMode = videoCaptureMode;
    }

    /**
     * Narrows the return type of the ViewBinding method to ConstraintLayout, so callers can use
     * the root as that type without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater cannot turn the layout_ attributes on the root element into
     * layout params. The returned root therefore carries none until something adds it to a
     * container.
     */
    @NonNull
    public static CameraSettingsHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is given, it supplies the layout params for the root even if attachToParent is
     * false. The caller can then add the view to a container later, for example a fragment
     * returning it from onCreateView.
     */
    @NonNull
    public static CameraSettingsHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot set to false even when the caller asked to attach. With
        // attachToRoot true, LayoutInflater returns the parent rather than the inflated root, and
        // bind needs the layout's own root.
        View root = inflater.inflate(R.layout.fragment_camera_settings_home, parent, false);
        // Attaching is done here by hand instead of inside inflate. This keeps root pointing at
        // the layout's top view while still giving the caller an attached view.
        if (attachToParent) {
            parent.addView(root);
        }
        // All lookups and the null check happen in bind. A layout that lacks a required id makes
        // inflate throw rather than return a partial binding.
        return bind(root);
    }

    /**
     * Precondition: view must be the root of this layout and must be a ConstraintLayout. A
     * different root type gets past every lookup and then fails at the cast with a
     * ClassCastException. ViewBindings.findChildViewById searches the children of view, not view
     * itself.
     */
    @NonNull
    public static CameraSettingsHomeBinding bind(@NonNull View view) {
        // Holds the id of the view being looked up, so a missing one can be reported by name.
        int id;
        // Every lookup that finds nothing breaks out of this block and falls through to the throw
        // below. Only the path where all lookups succeed reaches the return inside the block. The
        // checks run in the order written, so when several views are missing only the first one in
        // this sequence is reported.
        missingId: {
            // The pattern repeats for every view: set id, look the view up, break on null. Setting
            // id before the lookup is what lets the message name the failed view. A lookup added
            // without first updating id would report the previous view's name instead.
            id = R.id.aspectRatio;
            EenTextRow aspectRatio = ViewBindings.findChildViewById(view, id);
            if (aspectRatio == null) break missingId;

            id = R.id.audio;
            EenSwitchRow audio = ViewBindings.findChildViewById(view, id);
            if (audio == null) break missingId;

            id = R.id.audioSubSection;
            LinearLayoutCompat audioSubSection = ViewBindings.findChildViewById(view, id);
            if (audioSubSection == null) break missingId;

            id = R.id.azimuth;
            EenTextField azimuth = ViewBindings.findChildViewById(view, id);
            if (azimuth == null) break missingId;

            id = R.id.cameraIOSubSection;
            LinearLayoutCompat cameraIOSubSection = ViewBindings.findChildViewById(view, id);
            if (cameraIOSubSection == null) break missingId;

            id = R.id.cloudPreviewOnly;
            EenSwitchRow cloudPreviewOnly = ViewBindings.findChildViewById(view, id);
            if (cloudPreviewOnly == null) break missingId;

            id = R.id.cloudRetention;
            EenTextRow cloudRetention = ViewBindings.findChildViewById(view, id);
            if (cloudRetention == null) break missingId;

            id = R.id.container;
            LinearLayoutCompat container = ViewBindings.findChildViewById(view, id);
            if (container == null) break missingId;

            // The id is delete while the local variable and field are deleteButton. The id here
            // must match the layout, and the variable name must match the constructor argument.
            id = R.id.delete;
            EenButton deleteButton = ViewBindings.findChildViewById(view, id);
            if (deleteButton == null) break missingId;

            id = R.id.fisheyeOrientation;
            EenTextRow fisheyeOrientation = ViewBindings.findChildViewById(view, id);
            if (fisheyeOrientation == null) break missingId;

            id = R.id.fisheyeSubSection;
            LinearLayoutCompat fisheyeSubSection = ViewBindings.findChildViewById(view, id);
            if (fisheyeSubSection == null) break missingId;

            id = R.id.fisheyeViewports;
            EenTextRow fisheyeViewports = ViewBindings.findChildViewById(view, id);
            if (fisheyeViewports == null) break missingId;

            id = R.id.floor;
            EenTextField floor = ViewBindings.findChildViewById(view, id);
            if (floor == null) break missingId;

            id = R.id.fullVideoQuality;
            EenTextRow fullVideoQuality = ViewBindings.findChildViewById(view, id);
            if (fullVideoQuality == null) break missingId;

            id = R.id.fullVideoRecordingSubSection;
            LinearLayoutCompat fullVideoRecordingSubSection = ViewBindings.findChildViewById(view, id);
            if (fullVideoRecordingSubSection == null) break missingId;

            id = R.id.fullVideoResolution;
            EenTextRow fullVideoResolution = ViewBindings.findChildViewById(view, id);
            if (fullVideoResolution == null) break missingId;

            id = R.id.fullVideoTransmitMode;
            EenTextRow fullVideoTransmitMode = ViewBindings.findChildViewById(view, id);
            if (fullVideoTransmitMode == null) break missingId;

            id = R.id.information;
            EenTextRow information = ViewBindings.findChildViewById(view, id);
            if (information == null) break missingId;

            id = R.id.ioInputs;
            EenTextRow ioInputs = ViewBindings.findChildViewById(view, id);
            if (ioInputs == null) break missingId;

            id = R.id.ioOutputs;
            EenTextRow ioOutputs = ViewBindings.findChildViewById(view, id);
            if (ioOutputs == null) break missingId;

            id = R.id.latitude;
            EenTextField latitude = ViewBindings.findChildViewById(view, id);
            if (latitude == null) break missingId;

            id = R.id.locationName;
            EenTextField locationName = ViewBindings.findChildViewById(view, id);
            if (locationName == null) break missingId;

            id = R.id.locationScene;
            EenTextRow locationScene = ViewBindings.findChildViewById(view, id);
            if (locationScene == null) break missingId;

            id = R.id.locationSubSection;
            LinearLayoutCompat locationSubSection = ViewBindings.findChildViewById(view, id);
            if (locationSubSection == null) break missingId;

            id = R.id.longitude;
            EenTextField longitude = ViewBindings.findChildViewById(view, id);
            if (longitude == null) break missingId;

            id = R.id.metrics;
            EenTextRow metrics = ViewBindings.findChildViewById(view, id);
            if (metrics == null) break missingId;

            id = R.id.metricsSubSection;
            LinearLayoutCompat metricsSubSection = ViewBindings.findChildViewById(view, id);
            if (metricsSubSection == null) break missingId;

            id = R.id.name;
            EenTextField name = ViewBindings.findChildViewById(view, id);
            if (name == null) break missingId;

            id = R.id.notes;
            EenTextRow notes = ViewBindings.findChildViewById(view, id);
            if (notes == null) break missingId;

            id = R.id.on;
            EenSwitchRow on = ViewBindings.findChildViewById(view, id);
            if (on == null) break missingId;

            id = R.id.password;
            EenTextRow password = ViewBindings.findChildViewById(view, id);
            if (password == null) break missingId;

            id = R.id.previewVideoSubSection;
            LinearLayoutCompat previewVideoSubSection = ViewBindings.findChildViewById(view, id);
            if (previewVideoSubSection == null) break missingId;

            id = R.id.progressBar;
            EenProgressView progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) break missingId;

            id = R.id.quality;
            EenTextRow quality = ViewBindings.findChildViewById(view, id);
            if (quality == null) break missingId;

            id = R.id.range;
            EenTextField range = ViewBindings.findChildViewById(view, id);
            if (range == null) break missingId;

            id = R.id.resolution;
            EenTextRow resolution = ViewBindings.findChildViewById(view, id);
            if (resolution == null) break missingId;

            id = R.id.retentionHeader;
            EenTextRow retentionHeader = ViewBindings.findChildViewById(view, id);
            if (retentionHeader == null) break missingId;

            id = R.id.retentionSubSection;
            LinearLayoutCompat retentionSubSection = ViewBindings.findChildViewById(view, id);
            if (retentionSubSection == null) break missingId;

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(view, id);
            if (scrollView == null) break missingId;

            id = R.id.status;
            EenTextRow status = ViewBindings.findChildViewById(view, id);
            if (status == null) break missingId;

            id = R.id.streetAddress;
            EenTextField streetAddress = ViewBindings.findChildViewById(view, id);
            if (streetAddress == null) break missingId;

            id = R.id.tags;
            EenTextRow tags = ViewBindings.findChildViewById(view, id);
            if (tags == null) break missingId;

            id = R.id.timezone;
            EenTextRow timezone = ViewBindings.findChildViewById(view, id);
            if (timezone == null) break missingId;

            id = R.id.toolbar;
            EenToolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) break missingId;

            id = R.id.transmitMode;
            EenTextRow transmitMode = ViewBindings.findChildViewById(view, id);
            if (transmitMode == null) break missingId;

            id = R.id.updateRate;
            EenTextRow updateRate = ViewBindings.findChildViewById(view, id);
            if (updateRate == null) break missingId;

            id = R.id.username;
            EenTextField username = ViewBindings.findChildViewById(view, id);
            if (username == null) break missingId;

            id = R.id.videoBitRate;
            EenTextRow videoBitRate = ViewBindings.findChildViewById(view, id);
            if (videoBitRate == null) break missingId;

            id = R.id.videoCaptureMode;
            EenTextRow videoCaptureMode = ViewBindings.findChildViewById(view, id);
            if (videoCaptureMode == null) break missingId;

            // The cast relies on the layout's root being a ConstraintLayout. The locals are passed
            // in the constructor's parameter order, so a view added to the layout needs a matching
            // field, parameter, assignment, lookup and argument, each in the same position.
            return new CameraSettingsHomeBinding(
                    (ConstraintLayout) view,
                    aspectRatio, audio, audioSubSection, azimuth, cameraIOSubSection, cloudPreviewOnly,
                    cloudRetention, container, deleteButton, fisheyeOrientation, fisheyeSubSection,
                    fisheyeViewports, floor, fullVideoQuality, fullVideoRecordingSubSection, fullVideoResolution,
                    fullVideoTransmitMode, information, ioInputs, ioOutputs, latitude, locationName,
                    locationScene, locationSubSection, longitude, metrics, metricsSubSection,
                    name, notes, on, password, previewVideoSubSection,
                    progressBar, quality, range, resolution, retentionHeader,
                    retentionSubSection, scrollView, status, streetAddress, tags,
                    timezone, toolbar, transmitMode, updateRate, username,
                    videoBitRate, videoCaptureMode
            );
        }
        // Reached only through a break, so id still holds the value set just before the failed
        // lookup. For example, if every view up to and including audio exists but audioSubSection
        // does not, id equals R.id.audioSubSection. getResourceName then returns a string of the
        // form package:id/audioSubSection.
        String resourceName = view.getResources().getResourceName(id);
        // Reports a missing view as a NullPointerException naming the resource. Because the
        // failure happens at bind time, it shows up when the screen is inflated rather than later
        // when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
